/*
 * Maps Inventory objects to rows of one SQLite table and back through Room for the suspend methods
 * of InventoryDao. The constructor builds four write helpers on the shared RoomDatabase: an insert
 * adapter, a delete-by-id adapter, an update-by-id adapter and a reusable delete-all statement.
 * Each public method wraps its work in a Callable and passes it, with the caller's Continuation,
 * to CoroutinesRoom.execute. Writes begin a transaction, run one helper and commit only if it
 * returns normally. Reads borrow a pooled query, walk the cursor, turn integer flags into nullable
 * Booleans, build one Inventory per row and release the cursor and query in a finally block.
 */
package com.cyredex.aatoolkit.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of InventoryDao for the Inventory table. Every public method follows
 * the Kotlin suspend calling convention. The extra Continuation parameter is the caller's
 * coroutine. The Object return is either the result or the suspension marker, so Java callers must
 * not cast it straight to the result type. Writes run inside a transaction. Reads build a new list
 * of new Inventory objects on every call.
 */
public final class InventoryDao_Impl implements InventoryDao {

    /**
     * The database that every statement and query in this class runs against. It also supplies the
     * transaction calls used by the write methods.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT statement and its binding. The adapter reuses the compiled statement across
     * calls.
     */
    private final EntityInsertionAdapter<Inventory> __insertionAdapterOfInventory;

    /**
     * Deletes by primary key only; every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<Inventory> __deletionAdapterOfInventory;

    /**
     * Rewrites all columns of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<Inventory> __updateAdapterOfInventory;

    /**
     * A shared, reusable statement for deleteAll. It must be acquired before each use and released
     * after it so the next caller can take it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Builds the write adapters and the shared delete statement against the given database.
     * Nothing is executed against the database here.
     */
    public InventoryDao_Impl(RoomDatabase database) {
        super();
        // The write methods begin and end their transactions on this field and then run a helper
        // built from the same database argument, so each helper's statement executes inside that
        // transaction. The read methods pass this field to DBUtil.query. Every method passes it to
        // CoroutinesRoom.execute, which uses it to choose where the Callable runs.
        this.__db = database;
        // insert() calls insertAndReturnId on this adapter. That call takes the statement built
        // from createQuery, hands it to bind() with the entity, executes it and returns the row id
        // SQLite reports for the inserted row. Any exception in that chain leaves insert()'s
        // Callable before setTransactionSuccessful, so nothing from a failed insert is committed.
        this.__insertionAdapterOfInventory = new EntityInsertionAdapter<Inventory>(database) {
            // createQuery is called by the adapter itself when it prepares its statement, never by
            // the methods of this class, so this string is the one place the INSERT text lives.
            // The backquotes around the table and column names make SQLite read each name as an
            // identifier exactly as written.
            @Override
            public String createQuery() {
                // The column list and its nineteen placeholders are matched by position to bind()
                // below. Adding, removing or reordering a column therefore means changing both
                // together. nullif(?, 0) turns an id of 0 into NULL, so an entity that was never
                // given an id is inserted without an explicit key; any other id is inserted as
                // given. OR ABORT makes a constraint violation, such as a duplicate id, fail the
                // statement and throw. That throw then rolls back the surrounding transaction in
                // insert().
                return "INSERT OR ABORT INTO `Inventory` (`id`,`type`,`name`,`description`,`selfEsteem`,`personalRelationships`,`material`,`emotional`,`acceptableSexRelations`,`hiddenSexRelations`,`social`,`security`,`sexual`,`affectsNotes`,`natureSelfish`,`natureDishonest`,`natureSSF`,`natureInconsiderate`,`natureNotes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders count from 1 in the order of the column list: id is 1, type 2, name 3
            // and description 4. The nine flags take 5 to 13, from selfEsteem to sexual, and the
            // six text columns take 14 to 19, from affectsNotes to natureNotes. Each of the
            // nineteen slots is bound on every call, either to a value or to NULL.
            @Override
            public void bind(SupportSQLiteStatement statement, Inventory inventory) {
                // Slot 1 is the value nullif inspects. Binding 0 here is how a row without a
                // chosen key is requested.
                statement.bindLong(1, inventory.getId());
                // type is a primitive and is never bound as NULL.
                statement.bindLong(2, inventory.getType());
                // An absent string goes in as NULL, not as an empty string, and comes back as null
                // from the read queries.
                if (inventory.getName() == null) {
                    // Because of this branch, bindString only ever receives a non-null value.
                    // Every String slot in both the insert binder and the update binder uses the
                    // same split, so a new text column should be bound the same way.
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, inventory.getName());
                }
                if (inventory.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, inventory.getDescription());
                }
                // Nullable Boolean flags are stored three ways: true as 1, false as 0, and null as
                // NULL. Slots 5 to 13 all follow this pattern. The read queries turn any nonzero
                // value back into true and only 0 into false, so values round-trip unchanged.
                final Integer _tmp;
                // The ternary below unboxes the Boolean, which throws NullPointerException on
                // null, so the null case has to be decided first. Example: Boolean.TRUE gives _tmp
                // = 1 and slot 5 holds 1. Boolean.FALSE gives 0. null leaves _tmp null, and slot 5
                // is bound to NULL.
                if (inventory.getSelfEsteem() == null) {
                    _tmp = null;
                } else {
                    _tmp = ((inventory.getSelfEsteem()) ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    // _tmp is unboxed to an int and widened to long for bindLong. By this point it
                    // can only be 0 or 1, so these are the only integers this binder writes into a
                    // flag column.
                    statement.bindLong(5, _tmp);
                }
                final Integer _tmp_1;
                if (inventory.getPersonalRelationships() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = ((inventory.getPersonalRelationships()) ? 1 : 0);
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                final Integer _tmp_2;
                // Slot 7 (material) and every flag after it repeat the selfEsteem pattern; only
                // the getter and the slot number change. Adding a flag in the middle of the column
                // list shifts every later slot number by one, including the text slots, in
                // createQuery and here alike.
                if (inventory.getMaterial() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((inventory.getMaterial()) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                final Integer _tmp_3;
                if (inventory.getEmotional() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = ((inventory.getEmotional()) ? 1 : 0);
                }
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_3);
                }
                final Integer _tmp_4;
                // Slot 9 (acceptableSexRelations) and slot 10 (hiddenSexRelations) are separate
                // columns with separate checks. An entity may therefore hold any mix of true,
                // false and null across the two, and each is stored as given.
                if (inventory.getAcceptableSexRelations() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = ((inventory.getAcceptableSexRelations()) ? 1 : 0);
                }
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_4);
                }
                final Integer _tmp_5;
                if (inventory.getHiddenSexRelations() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = ((inventory.getHiddenSexRelations()) ? 1 : 0);
                }
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_5);
                }
                final Integer _tmp_6;
                if (inventory.getSocial() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = ((inventory.getSocial()) ? 1 : 0);
                }
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_6);
                }
                final Integer _tmp_7;
                if (inventory.getSecurity() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = ((inventory.getSecurity()) ? 1 : 0);
                }
                if (_tmp_7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_7);
                }
                final Integer _tmp_8;
                // Slot 13 is the last flag. Binding is by position, not by name, so if this call
                // and the thirteenth column name in createQuery ever disagreed, the value would
                // land in whichever column sits thirteenth.
                if (inventory.getSexual() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = ((inventory.getSexual()) ? 1 : 0);
                }
                if (_tmp_8 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_8);
                }
                // Slots 14 to 19 are free-text columns, bound with the same null handling as name
                // and description.
                if (inventory.getAffectsNotes() == null) {
                    // Text values go in exactly as the entity holds them, with no trimming or
                    // length check. An empty string is therefore stored as an empty string and
                    // stays distinct from NULL when read back.
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, inventory.getAffectsNotes());
                }
                if (inventory.getNatureSelfish() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, inventory.getNatureSelfish());
                }
                if (inventory.getNatureDishonest() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, inventory.getNatureDishonest());
                }
                if (inventory.getNatureSSF() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, inventory.getNatureSSF());
                }
                if (inventory.getNatureInconsiderate() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, inventory.getNatureInconsiderate());
                }
                if (inventory.getNatureNotes() == null) {
                    statement.bindNull(19);
                } else {
                    // Slot 19 (natureNotes) closes the binding. Example of the ordering rule: a
                    // new column placed between natureSSF and natureInconsiderate would become
                    // slot 18, pushing natureInconsiderate to 19 and natureNotes to 20.
                    // createQuery, this method and the update binder would all have to change
                    // together.
                    statement.bindString(19, inventory.getNatureNotes());
                }
            }
        };
        // delete() hands a single entity to handle on this adapter. The update adapter below uses
        // the same adapter class; the two differ only in createQuery and bind(). That is why this
        // statement needs one placeholder while the UPDATE needs twenty.
        this.__deletionAdapterOfInventory = new EntityDeletionOrUpdateAdapter<Inventory>(database) {
            @Override
            public String createQuery() {
                // An id that matches no row deletes nothing and raises no error. The affected-row
                // count is not passed back to the caller.
                return "DELETE FROM `Inventory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Inventory inventory) {
                // Only the id is bound, so the entity must carry the id of the stored row it
                // refers to.
                statement.bindLong(1, inventory.getId());
            }
        };
        // Because bind() reads every field of the entity, update() needs a fully populated object.
        // Taking an object from one of the read methods, changing some fields and passing it back
        // keeps every untouched column at the value that was read.
        this.__updateAdapterOfInventory = new EntityDeletionOrUpdateAdapter<Inventory>(database) {
            @Override
            public String createQuery() {
                // There are twenty placeholders. Slots 1 to 19 set every column in the same order
                // as the insert, and slot 20 selects the row. Slot 1 and slot 20 both come from
                // getId(), so this statement never changes a row's id. An id that matches no row
                // updates nothing and does not throw. OR ABORT fails the statement on a constraint
                // violation and rolls back the surrounding transaction.
                return "UPDATE OR ABORT `Inventory` SET `id` = ?,`type` = ?,`name` = ?,`description` = ?,`selfEsteem` = ?,`personalRelationships` = ?,`material` = ?,`emotional` = ?,`acceptableSexRelations` = ?,`hiddenSexRelations` = ?,`social` = ?,`security` = ?,`sexual` = ?,`affectsNotes` = ?,`natureSelfish` = ?,`natureDishonest` = ?,`natureSSF` = ?,`natureInconsiderate` = ?,`natureNotes` = ? WHERE `id` = ?";
            }

            // Slots 2 to 19 follow the insert binder slot for slot, so one column order governs
            // both statements. A column added to the insert must also be added here, before the
            // WHERE slot, which would then move from 20 to 21.
            @Override
            public void bind(SupportSQLiteStatement statement, Inventory inventory) {
                // Must stay equal to the value bound in slot 20. A different value here would move
                // the row to a new key.
                statement.bindLong(1, inventory.getId());
                // type decides which read returns the row: 0 goes to getResentmentItems, 1 to
                // getFearItems, 2 to getHarmItems and 3 to getSexItems, while
                // getAllItemsByTypeAndId returns every type. Example: changing an object's type
                // from 1 to 2 and updating it moves its row from the getFearItems result to the
                // getHarmItems result. A type of 4 would show up only in getAllItemsByTypeAndId.
                statement.bindLong(2, inventory.getType());
                if (inventory.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, inventory.getName());
                }
                if (inventory.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, inventory.getDescription());
                }
                // Uses the same 1/0/NULL encoding as the insert, so values written by either
                // statement read back identically.
                final Integer _tmp;
                // Example: take a row stored with selfEsteem 1 and update it through an entity
                // whose getSelfEsteem() returns null. Slot 5 gets NULL, and the flag reads back as
                // null rather than true. To keep the old flag, the entity must carry it.
                if (inventory.getSelfEsteem() == null) {
                    _tmp = null;
                } else {
                    _tmp = ((inventory.getSelfEsteem()) ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                final Integer _tmp_1;
                if (inventory.getPersonalRelationships() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = ((inventory.getPersonalRelationships()) ? 1 : 0);
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                final Integer _tmp_2;
                if (inventory.getMaterial() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((inventory.getMaterial()) ? 1 : 0);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                final Integer _tmp_3;
                if (inventory.getEmotional() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = ((inventory.getEmotional()) ? 1 : 0);
                }
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_3);
                }
                final Integer _tmp_4;
                if (inventory.getAcceptableSexRelations() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = ((inventory.getAcceptableSexRelations()) ? 1 : 0);
                }
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_4);
                }
                final Integer _tmp_5;
                if (inventory.getHiddenSexRelations() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = ((inventory.getHiddenSexRelations()) ? 1 : 0);
                }
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_5);
                }
                final Integer _tmp_6;
                if (inventory.getSocial() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = ((inventory.getSocial()) ? 1 : 0);
                }
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_6);
                }
                final Integer _tmp_7;
                if (inventory.getSecurity() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = ((inventory.getSecurity()) ? 1 : 0);
                }
                if (_tmp_7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_7);
                }
                final Integer _tmp_8;
                if (inventory.getSexual() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = ((inventory.getSexual()) ? 1 : 0);
                }
                if (_tmp_8 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_8);
                }
                if (inventory.getAffectsNotes() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, inventory.getAffectsNotes());
                }
                if (inventory.getNatureSelfish() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, inventory.getNatureSelfish());
                }
                if (inventory.getNatureDishonest() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, inventory.getNatureDishonest());
                }
                if (inventory.getNatureSSF() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, inventory.getNatureSSF());
                }
                if (inventory.getNatureInconsiderate() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, inventory.getNatureInconsiderate());
                }
                if (inventory.getNatureNotes() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, inventory.getNatureNotes());
                }
                // The WHERE id. It is bound last because it follows the nineteen SET placeholders.
                statement.bindLong(20, inventory.getId());
            }
        };
        // deleteAll() is this statement's only user. Unlike the adapters, it has no bind step: its
        // SQL holds no placeholders, so the statement from acquire can be executed as it is.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row unconditionally, of all types. SQLite table names are
                // case-insensitive, so this lowercase name reaches the same table as `Inventory`
                // in the other statements.
                return "DELETE FROM inventory;";
            }
        };
    }

    /**
     * Removes the row matching inventory's id. The second argument to execute (true) marks this as
     * a write that runs inside a transaction.
     */
    @Override
    public Object delete(final Inventory inventory, Continuation<? super Unit> continuation) {
        // The Callable's return value becomes the result of the suspend call, and Unit.INSTANCE
        // stands for delete's Kotlin Unit result. With true, execute runs the Callable on Room's
        // transaction dispatcher, while the reads pass false and use the query dispatcher.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction in finally commits only if setTransactionSuccessful was reached.
                // If handle throws, the delete is rolled back and the exception propagates to the
                // caller.
                __db.beginTransaction();
                // The try has no catch, so an exception from handle passes straight out of call()
                // once the finally block has ended the transaction.
                try {
                    // Only inventory's id is bound. Consider an entity that still holds 0, such as
                    // one passed to insert without its returned key being set on it. It is looked
                    // up by 0, a value the insert never writes explicitly, because nullif turns 0
                    // into NULL.
                    __deletionAdapterOfInventory.handle(inventory);
                    // Marks the transaction for commit and is the last step before the return.
                    // Work placed after it that threw would not stop the commit, since
                    // endTransaction commits once this call has been made.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending the transaction before call() returns means the deletion is final,
                    // committed or rolled back, before the caller's coroutine resumes.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties the table with one statement. It runs inside a transaction, so a failure leaves all
     * rows in place.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // deleteAll takes no entity because its statement has no input. It dispatches the same way
        // as delete, through execute with true.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction begins and released only after it ends. This way
                // the shared statement is never handed to another caller while it is still in use.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                // The transaction starts only once acquire has returned. If acquire throws, no
                // transaction is open and the finally block is never entered, so release is only
                // reached with a statement that was actually acquired.
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, and that count is
                    // dropped. Example: a table of twelve rows of mixed types gives 12, and an
                    // empty table gives 0. deleteAll completes the same way in both cases.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release must come after endTransaction. Running it in finally, on every path
                    // including exceptions, keeps the shared statement available for the next
                    // call.
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns every row, sorted by type ascending and, within one type, by id ascending. An empty
     * table gives an empty list, never null.
     */
    @Override
    public Object getAllItemsByTypeAndId(Continuation<? super List<Inventory>> continuation) {
        // Example: rows (type 1, id 2), (type 0, id 5) and (type 0, id 3) come back as (0, 3), (0,
        // 5), (1, 2). Type decides first and id breaks ties. Both sort ascending because neither
        // term names a direction.
        final String _sql = "SELECT * FROM inventory ORDER BY type, id";
        // A pooled query object with zero bind arguments. It is acquired here on the calling
        // thread and must be released exactly once, which the finally block inside call() does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false marks a plain read, which is not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Inventory>>() {
            // This call() may run on a different thread from the one that acquired _statement. The
            // Callable captures that query and is its only user until the finally block below
            // releases it.
            @Override
            public List<Inventory> call() throws Exception {
                // false tells DBUtil not to copy the rows into a separate in-memory cursor first.
                // null passes no cancellation signal, so nothing here can cancel the query once it
                // starts.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                // The try opens only after a cursor exists, so the finally block can close it
                // without a null check.
                try {
                    // Column positions are looked up by name rather than assumed, so the column
                    // order of SELECT * does not matter. A renamed or dropped column throws here,
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Every index is looked up once before the loop and reused for every row, so
                    // the name lookups are not repeated per row.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSelfEsteem = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEsteem");
                    final int _cursorIndexOfPersonalRelationships = CursorUtil.getColumnIndexOrThrow(_cursor, "personalRelationships");
                    final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
                    final int _cursorIndexOfEmotional = CursorUtil.getColumnIndexOrThrow(_cursor, "emotional");
                    final int _cursorIndexOfAcceptableSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptableSexRelations");
                    final int _cursorIndexOfHiddenSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenSexRelations");
                    final int _cursorIndexOfSocial = CursorUtil.getColumnIndexOrThrow(_cursor, "social");
                    final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
                    final int _cursorIndexOfSexual = CursorUtil.getColumnIndexOrThrow(_cursor, "sexual");
                    final int _cursorIndexOfAffectsNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "affectsNotes");
                    final int _cursorIndexOfNatureSelfish = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSelfish");
                    final int _cursorIndexOfNatureDishonest = CursorUtil.getColumnIndexOrThrow(_cursor, "natureDishonest");
                    final int _cursorIndexOfNatureSSF = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSSF");
                    final int _cursorIndexOfNatureInconsiderate = CursorUtil.getColumnIndexOrThrow(_cursor, "natureInconsiderate");
                    final int _cursorIndexOfNatureNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "natureNotes");
                    // Sized from the row count so the list does not regrow while it is filled.
                    final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
                    // The cursor starts before its first row, so moveToNext both advances and
                    // reports whether a row exists. With no rows, the loop body never runs and the
                    // empty list is returned.
                    while(_cursor.moveToNext()) {
                        final Inventory _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        // Text needs no isNull guard, because a String can already hold null.
                        // Name, description and the six text columns therefore skip the two-step
                        // decode that the flags use.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Boolean _tmpSelfEsteem;
                        final Integer _tmp;
                        // Decodes a nullable Boolean. NULL stays null instead of becoming false,
                        // and any nonzero integer becomes true, not only 1. isNull is checked
                        // first because getInt alone gives no way to tell a stored NULL from a
                        // stored 0. The same two-step pattern repeats for each flag column below.
                        if (_cursor.isNull(_cursorIndexOfSelfEsteem)) {
                            // _tmp stays null only for a stored NULL, so getInt is never called on
                            // a NULL column in this decode.
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfSelfEsteem);
                        }
                        if (_tmp == null) {
                            _tmpSelfEsteem = null;
                        } else {
                            // Example across three rows: stored selfEsteem values 1, 0 and NULL
                            // give true, false and null on the three returned objects, in that
                            // order.
                            _tmpSelfEsteem = _tmp != 0;
                        }
                        final Boolean _tmpPersonalRelationships;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPersonalRelationships)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalRelationships);
                        }
                        if (_tmp_1 == null) {
                            _tmpPersonalRelationships = null;
                        } else {
                            _tmpPersonalRelationships = _tmp_1 != 0;
                        }
                        final Boolean _tmpMaterial;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMaterial);
                        }
                        if (_tmp_2 == null) {
                            _tmpMaterial = null;
                        } else {
                            _tmpMaterial = _tmp_2 != 0;
                        }
                        final Boolean _tmpEmotional;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEmotional)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEmotional);
                        }
                        if (_tmp_3 == null) {
                            _tmpEmotional = null;
                        } else {
                            _tmpEmotional = _tmp_3 != 0;
                        }
                        final Boolean _tmpAcceptableSexRelations;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAcceptableSexRelations)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAcceptableSexRelations);
                        }
                        if (_tmp_4 == null) {
                            _tmpAcceptableSexRelations = null;
                        } else {
                            _tmpAcceptableSexRelations = _tmp_4 != 0;
                        }
                        final Boolean _tmpHiddenSexRelations;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfHiddenSexRelations)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHiddenSexRelations);
                        }
                        if (_tmp_5 == null) {
                            _tmpHiddenSexRelations = null;
                        } else {
                            _tmpHiddenSexRelations = _tmp_5 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_6 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_6 != 0;
                        }
                        final Boolean _tmpSecurity;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSecurity)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSecurity);
                        }
                        if (_tmp_7 == null) {
                            _tmpSecurity = null;
                        } else {
                            _tmpSecurity = _tmp_7 != 0;
                        }
                        final Boolean _tmpSexual;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSexual)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSexual);
                        }
                        if (_tmp_8 == null) {
                            _tmpSexual = null;
                        } else {
                            _tmpSexual = _tmp_8 != 0;
                        }
                        final String _tmpAffectsNotes;
                        _tmpAffectsNotes = _cursor.getString(_cursorIndexOfAffectsNotes);
                        final String _tmpNatureSelfish;
                        _tmpNatureSelfish = _cursor.getString(_cursorIndexOfNatureSelfish);
                        final String _tmpNatureDishonest;
                        _tmpNatureDishonest = _cursor.getString(_cursorIndexOfNatureDishonest);
                        final String _tmpNatureSSF;
                        _tmpNatureSSF = _cursor.getString(_cursorIndexOfNatureSSF);
                        final String _tmpNatureInconsiderate;
                        _tmpNatureInconsiderate = _cursor.getString(_cursorIndexOfNatureInconsiderate);
                        final String _tmpNatureNotes;
                        _tmpNatureNotes = _cursor.getString(_cursorIndexOfNatureNotes);
                        // The constructor takes every column except id. id is therefore applied
                        // after construction, so each returned object carries the key stored in
                        // its row.
                        _item = new Inventory(_tmpType,_tmpName,_tmpDescription,_tmpSelfEsteem,_tmpPersonalRelationships,_tmpMaterial,_tmpEmotional,_tmpAcceptableSexRelations,_tmpHiddenSexRelations,_tmpSocial,_tmpSecurity,_tmpSexual,_tmpAffectsNotes,_tmpNatureSelfish,_tmpNatureDishonest,_tmpNatureSSF,_tmpNatureInconsiderate,_tmpNatureNotes);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // Because of this step, an object from any read can go straight to update
                        // or delete, both of which match on id, with no key to set by hand.
                        _item.setId(_tmpId);
                        // Rows are appended in cursor order, so the list keeps the order from
                        // ORDER BY; no sorting happens in Java.
                        _result.add(_item);
                    }
                    // Because each call builds new objects, changing a returned Inventory has no
                    // effect on the stored row until that object is passed to update.
                    return _result;
                } finally {
                    // Both the cursor and the pooled query are released on every path, including
                    // when a column lookup throws.
                    _cursor.close();
                    // Releasing hands the query back to Room's pool, where another call may reuse
                    // it, so nothing may use _statement after this line. The cursor is closed
                    // first because it was produced from this query.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same row mapping as getAllItemsByTypeAndId, limited to rows whose type is 0 and
     * sorted by id. The type value is fixed in the SQL text, so the query takes no bind arguments.
     */
    @Override
    public Object getResentmentItems(Continuation<? super List<Inventory>> continuation) {
        // Example: rows with (type, id) of (0, 4), (1, 5) and (0, 2) give a two-element list, ids
        // 2 then 4. SQLite filters out the type 1 row before any mapping happens.
        final String _sql = "SELECT * FROM inventory WHERE type = 0 ORDER BY id";
        // Zero bind arguments, because the filter value is part of the SQL text. Released in the
        // finally block of call().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Dispatched like getAllItemsByTypeAndId: false means no transaction, and the Callable
        // runs on Room's query dispatcher.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Inventory>>() {
            @Override
            public List<Inventory> call() throws Exception {
                // Only the SQL text differs from getAllItemsByTypeAndId. The cursor is read with
                // the same column lookups and the same per-row decoding, so a column change must
                // be made in all five read methods.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSelfEsteem = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEsteem");
                    final int _cursorIndexOfPersonalRelationships = CursorUtil.getColumnIndexOrThrow(_cursor, "personalRelationships");
                    final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
                    final int _cursorIndexOfEmotional = CursorUtil.getColumnIndexOrThrow(_cursor, "emotional");
                    final int _cursorIndexOfAcceptableSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptableSexRelations");
                    final int _cursorIndexOfHiddenSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenSexRelations");
                    final int _cursorIndexOfSocial = CursorUtil.getColumnIndexOrThrow(_cursor, "social");
                    final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
                    final int _cursorIndexOfSexual = CursorUtil.getColumnIndexOrThrow(_cursor, "sexual");
                    final int _cursorIndexOfAffectsNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "affectsNotes");
                    final int _cursorIndexOfNatureSelfish = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSelfish");
                    final int _cursorIndexOfNatureDishonest = CursorUtil.getColumnIndexOrThrow(_cursor, "natureDishonest");
                    final int _cursorIndexOfNatureSSF = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSSF");
                    final int _cursorIndexOfNatureInconsiderate = CursorUtil.getColumnIndexOrThrow(_cursor, "natureInconsiderate");
                    final int _cursorIndexOfNatureNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "natureNotes");
                    // With no type 0 rows, getCount is 0, the loop below never runs and an empty
                    // list comes back.
                    final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Inventory _item;
                        final int _tmpType;
                        // type is read from the row rather than assumed to be 0, so each object
                        // reflects what is stored, even though the WHERE clause already limits the
                        // rows.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Boolean _tmpSelfEsteem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelfEsteem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfSelfEsteem);
                        }
                        if (_tmp == null) {
                            _tmpSelfEsteem = null;
                        } else {
                            _tmpSelfEsteem = _tmp != 0;
                        }
                        final Boolean _tmpPersonalRelationships;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPersonalRelationships)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalRelationships);
                        }
                        if (_tmp_1 == null) {
                            _tmpPersonalRelationships = null;
                        } else {
                            _tmpPersonalRelationships = _tmp_1 != 0;
                        }
                        final Boolean _tmpMaterial;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMaterial);
                        }
                        if (_tmp_2 == null) {
                            _tmpMaterial = null;
                        } else {
                            _tmpMaterial = _tmp_2 != 0;
                        }
                        final Boolean _tmpEmotional;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEmotional)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEmotional);
                        }
                        if (_tmp_3 == null) {
                            _tmpEmotional = null;
                        } else {
                            _tmpEmotional = _tmp_3 != 0;
                        }
                        final Boolean _tmpAcceptableSexRelations;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAcceptableSexRelations)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAcceptableSexRelations);
                        }
                        if (_tmp_4 == null) {
                            _tmpAcceptableSexRelations = null;
                        } else {
                            _tmpAcceptableSexRelations = _tmp_4 != 0;
                        }
                        final Boolean _tmpHiddenSexRelations;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfHiddenSexRelations)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHiddenSexRelations);
                        }
                        if (_tmp_5 == null) {
                            _tmpHiddenSexRelations = null;
                        } else {
                            _tmpHiddenSexRelations = _tmp_5 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_6 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_6 != 0;
                        }
                        final Boolean _tmpSecurity;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSecurity)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSecurity);
                        }
                        if (_tmp_7 == null) {
                            _tmpSecurity = null;
                        } else {
                            _tmpSecurity = _tmp_7 != 0;
                        }
                        final Boolean _tmpSexual;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSexual)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSexual);
                        }
                        if (_tmp_8 == null) {
                            _tmpSexual = null;
                        } else {
                            _tmpSexual = _tmp_8 != 0;
                        }
                        final String _tmpAffectsNotes;
                        _tmpAffectsNotes = _cursor.getString(_cursorIndexOfAffectsNotes);
                        final String _tmpNatureSelfish;
                        _tmpNatureSelfish = _cursor.getString(_cursorIndexOfNatureSelfish);
                        final String _tmpNatureDishonest;
                        _tmpNatureDishonest = _cursor.getString(_cursorIndexOfNatureDishonest);
                        final String _tmpNatureSSF;
                        _tmpNatureSSF = _cursor.getString(_cursorIndexOfNatureSSF);
                        final String _tmpNatureInconsiderate;
                        _tmpNatureInconsiderate = _cursor.getString(_cursorIndexOfNatureInconsiderate);
                        final String _tmpNatureNotes;
                        _tmpNatureNotes = _cursor.getString(_cursorIndexOfNatureNotes);
                        _item = new Inventory(_tmpType,_tmpName,_tmpDescription,_tmpSelfEsteem,_tmpPersonalRelationships,_tmpMaterial,_tmpEmotional,_tmpAcceptableSexRelations,_tmpHiddenSexRelations,_tmpSocial,_tmpSecurity,_tmpSexual,_tmpAffectsNotes,_tmpNatureSelfish,_tmpNatureDishonest,_tmpNatureSSF,_tmpNatureInconsiderate,_tmpNatureNotes);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // The row's key is set here as well, so a resentment item can be edited
                        // and passed straight to update or delete.
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // The list holds only type 0 rows, so every object in it was constructed with
                    // type 0.
                    return _result;
                } finally {
                    // Released on every path, as in getAllItemsByTypeAndId.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same row mapping as getAllItemsByTypeAndId, limited to rows whose type is 1 and
     * sorted by id. An empty result gives an empty list.
     */
    @Override
    public Object getFearItems(Continuation<? super List<Inventory>> continuation) {
        // Same shape as getResentmentItems, filtered on type = 1. Example: an entity inserted with
        // type 1 appears here and in getAllItemsByTypeAndId, placed among the other type 1 rows by
        // its id.
        final String _sql = "SELECT * FROM inventory WHERE type = 1 ORDER BY id";
        // Borrowed on the calling thread with zero bind arguments and returned in the finally
        // block inside call(), so each call of getFearItems takes one pooled query and gives it
        // back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<Inventory>>() {
            @Override
            public List<Inventory> call() throws Exception {
                // The cursor holds only type 1 rows, already ordered by id, and the loop below
                // keeps that order.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSelfEsteem = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEsteem");
                    final int _cursorIndexOfPersonalRelationships = CursorUtil.getColumnIndexOrThrow(_cursor, "personalRelationships");
                    final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
                    final int _cursorIndexOfEmotional = CursorUtil.getColumnIndexOrThrow(_cursor, "emotional");
                    final int _cursorIndexOfAcceptableSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptableSexRelations");
                    final int _cursorIndexOfHiddenSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenSexRelations");
                    final int _cursorIndexOfSocial = CursorUtil.getColumnIndexOrThrow(_cursor, "social");
                    final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
                    final int _cursorIndexOfSexual = CursorUtil.getColumnIndexOrThrow(_cursor, "sexual");
                    final int _cursorIndexOfAffectsNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "affectsNotes");
                    final int _cursorIndexOfNatureSelfish = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSelfish");
                    final int _cursorIndexOfNatureDishonest = CursorUtil.getColumnIndexOrThrow(_cursor, "natureDishonest");
                    final int _cursorIndexOfNatureSSF = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSSF");
                    final int _cursorIndexOfNatureInconsiderate = CursorUtil.getColumnIndexOrThrow(_cursor, "natureInconsiderate");
                    final int _cursorIndexOfNatureNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "natureNotes");
                    final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Inventory _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Boolean _tmpSelfEsteem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelfEsteem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfSelfEsteem);
                        }
                        if (_tmp == null) {
                            _tmpSelfEsteem = null;
                        } else {
                            _tmpSelfEsteem = _tmp != 0;
                        }
                        final Boolean _tmpPersonalRelationships;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPersonalRelationships)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalRelationships);
                        }
                        if (_tmp_1 == null) {
                            _tmpPersonalRelationships = null;
                        } else {
                            _tmpPersonalRelationships = _tmp_1 != 0;
                        }
                        final Boolean _tmpMaterial;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMaterial);
                        }
                        if (_tmp_2 == null) {
                            _tmpMaterial = null;
                        } else {
                            _tmpMaterial = _tmp_2 != 0;
                        }
                        final Boolean _tmpEmotional;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEmotional)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEmotional);
                        }
                        if (_tmp_3 == null) {
                            _tmpEmotional = null;
                        } else {
                            _tmpEmotional = _tmp_3 != 0;
                        }
                        final Boolean _tmpAcceptableSexRelations;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAcceptableSexRelations)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAcceptableSexRelations);
                        }
                        if (_tmp_4 == null) {
                            _tmpAcceptableSexRelations = null;
                        } else {
                            _tmpAcceptableSexRelations = _tmp_4 != 0;
                        }
                        final Boolean _tmpHiddenSexRelations;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfHiddenSexRelations)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHiddenSexRelations);
                        }
                        if (_tmp_5 == null) {
                            _tmpHiddenSexRelations = null;
                        } else {
                            _tmpHiddenSexRelations = _tmp_5 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_6 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_6 != 0;
                        }
                        final Boolean _tmpSecurity;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSecurity)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSecurity);
                        }
                        if (_tmp_7 == null) {
                            _tmpSecurity = null;
                        } else {
                            _tmpSecurity = _tmp_7 != 0;
                        }
                        final Boolean _tmpSexual;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSexual)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSexual);
                        }
                        if (_tmp_8 == null) {
                            _tmpSexual = null;
                        } else {
                            _tmpSexual = _tmp_8 != 0;
                        }
                        final String _tmpAffectsNotes;
                        _tmpAffectsNotes = _cursor.getString(_cursorIndexOfAffectsNotes);
                        final String _tmpNatureSelfish;
                        _tmpNatureSelfish = _cursor.getString(_cursorIndexOfNatureSelfish);
                        final String _tmpNatureDishonest;
                        _tmpNatureDishonest = _cursor.getString(_cursorIndexOfNatureDishonest);
                        final String _tmpNatureSSF;
                        _tmpNatureSSF = _cursor.getString(_cursorIndexOfNatureSSF);
                        final String _tmpNatureInconsiderate;
                        _tmpNatureInconsiderate = _cursor.getString(_cursorIndexOfNatureInconsiderate);
                        final String _tmpNatureNotes;
                        _tmpNatureNotes = _cursor.getString(_cursorIndexOfNatureNotes);
                        // The eighteen arguments follow the column order without id: type, name,
                        // description, the nine flags, then the six text values. A change to the
                        // order of the constructor's parameters must be mirrored here and in the
                        // four other reads.
                        _item = new Inventory(_tmpType,_tmpName,_tmpDescription,_tmpSelfEsteem,_tmpPersonalRelationships,_tmpMaterial,_tmpEmotional,_tmpAcceptableSexRelations,_tmpHiddenSexRelations,_tmpSocial,_tmpSecurity,_tmpSexual,_tmpAffectsNotes,_tmpNatureSelfish,_tmpNatureDishonest,_tmpNatureSSF,_tmpNatureInconsiderate,_tmpNatureNotes);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // Every object here was constructed with type 1, and the list is ordered by id
                    // ascending.
                    return _result;
                } finally {
                    // The cursor is closed before the query is released, in the same order as the
                    // other reads.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same row mapping as getAllItemsByTypeAndId, limited to rows whose type is 2 and
     * sorted by id. An empty result gives an empty list.
     */
    @Override
    public Object getHarmItems(Continuation<? super List<Inventory>> continuation) {
        // Example: with rows of types 2, 0 and 2 and ids 9, 1 and 6, the result holds the two type
        // 2 rows as ids 6 then 9.
        final String _sql = "SELECT * FROM inventory WHERE type = 2 ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A read path, so false: no transaction is opened and nothing is written.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Inventory>>() {
            @Override
            public List<Inventory> call() throws Exception {
                // From here on, the body matches the other reads line for line, so an edit to the
                // row mapping must be repeated here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSelfEsteem = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEsteem");
                    final int _cursorIndexOfPersonalRelationships = CursorUtil.getColumnIndexOrThrow(_cursor, "personalRelationships");
                    final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
                    final int _cursorIndexOfEmotional = CursorUtil.getColumnIndexOrThrow(_cursor, "emotional");
                    final int _cursorIndexOfAcceptableSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptableSexRelations");
                    final int _cursorIndexOfHiddenSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenSexRelations");
                    final int _cursorIndexOfSocial = CursorUtil.getColumnIndexOrThrow(_cursor, "social");
                    final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
                    final int _cursorIndexOfSexual = CursorUtil.getColumnIndexOrThrow(_cursor, "sexual");
                    final int _cursorIndexOfAffectsNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "affectsNotes");
                    final int _cursorIndexOfNatureSelfish = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSelfish");
                    final int _cursorIndexOfNatureDishonest = CursorUtil.getColumnIndexOrThrow(_cursor, "natureDishonest");
                    final int _cursorIndexOfNatureSSF = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSSF");
                    final int _cursorIndexOfNatureInconsiderate = CursorUtil.getColumnIndexOrThrow(_cursor, "natureInconsiderate");
                    final int _cursorIndexOfNatureNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "natureNotes");
                    final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Inventory _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Boolean _tmpSelfEsteem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelfEsteem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfSelfEsteem);
                        }
                        if (_tmp == null) {
                            _tmpSelfEsteem = null;
                        } else {
                            _tmpSelfEsteem = _tmp != 0;
                        }
                        final Boolean _tmpPersonalRelationships;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPersonalRelationships)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalRelationships);
                        }
                        if (_tmp_1 == null) {
                            _tmpPersonalRelationships = null;
                        } else {
                            _tmpPersonalRelationships = _tmp_1 != 0;
                        }
                        final Boolean _tmpMaterial;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMaterial);
                        }
                        if (_tmp_2 == null) {
                            _tmpMaterial = null;
                        } else {
                            _tmpMaterial = _tmp_2 != 0;
                        }
                        final Boolean _tmpEmotional;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEmotional)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEmotional);
                        }
                        if (_tmp_3 == null) {
                            _tmpEmotional = null;
                        } else {
                            _tmpEmotional = _tmp_3 != 0;
                        }
                        final Boolean _tmpAcceptableSexRelations;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAcceptableSexRelations)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAcceptableSexRelations);
                        }
                        if (_tmp_4 == null) {
                            _tmpAcceptableSexRelations = null;
                        } else {
                            _tmpAcceptableSexRelations = _tmp_4 != 0;
                        }
                        final Boolean _tmpHiddenSexRelations;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfHiddenSexRelations)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHiddenSexRelations);
                        }
                        if (_tmp_5 == null) {
                            _tmpHiddenSexRelations = null;
                        } else {
                            _tmpHiddenSexRelations = _tmp_5 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_6 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_6 != 0;
                        }
                        final Boolean _tmpSecurity;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSecurity)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSecurity);
                        }
                        if (_tmp_7 == null) {
                            _tmpSecurity = null;
                        } else {
                            _tmpSecurity = _tmp_7 != 0;
                        }
                        final Boolean _tmpSexual;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSexual)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSexual);
                        }
                        if (_tmp_8 == null) {
                            _tmpSexual = null;
                        } else {
                            _tmpSexual = _tmp_8 != 0;
                        }
                        final String _tmpAffectsNotes;
                        _tmpAffectsNotes = _cursor.getString(_cursorIndexOfAffectsNotes);
                        final String _tmpNatureSelfish;
                        _tmpNatureSelfish = _cursor.getString(_cursorIndexOfNatureSelfish);
                        final String _tmpNatureDishonest;
                        _tmpNatureDishonest = _cursor.getString(_cursorIndexOfNatureDishonest);
                        final String _tmpNatureSSF;
                        _tmpNatureSSF = _cursor.getString(_cursorIndexOfNatureSSF);
                        final String _tmpNatureInconsiderate;
                        _tmpNatureInconsiderate = _cursor.getString(_cursorIndexOfNatureInconsiderate);
                        final String _tmpNatureNotes;
                        _tmpNatureNotes = _cursor.getString(_cursorIndexOfNatureNotes);
                        // The two-step flag decode above leaves each Boolean argument as true,
                        // false or null. The constructor receives them as objects, so a null
                        // reaches the entity unchanged.
                        _item = new Inventory(_tmpType,_tmpName,_tmpDescription,_tmpSelfEsteem,_tmpPersonalRelationships,_tmpMaterial,_tmpEmotional,_tmpAcceptableSexRelations,_tmpHiddenSexRelations,_tmpSocial,_tmpSecurity,_tmpSexual,_tmpAffectsNotes,_tmpNatureSelfish,_tmpNatureDishonest,_tmpNatureSSF,_tmpNatureInconsiderate,_tmpNatureNotes);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // Every object here was constructed with type 2. An empty list means the table
                    // held no type 2 rows at the moment of the query.
                    return _result;
                } finally {
                    // Closed on every path, before the query goes back to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same row mapping as getAllItemsByTypeAndId, limited to rows whose type is 3 and
     * sorted by id. An empty result gives an empty list.
     */
    @Override
    public Object getSexItems(Continuation<? super List<Inventory>> continuation) {
        // Example: after deleteAll this query returns an empty list. After inserting one entity
        // with type 3, it returns a one-element list.
        final String _sql = "SELECT * FROM inventory WHERE type = 3 ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Dispatched as a plain read with false, like the other four queries.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Inventory>>() {
            @Override
            public List<Inventory> call() throws Exception {
                // The cursor holds only type 3 rows, ordered by id.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSelfEsteem = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEsteem");
                    final int _cursorIndexOfPersonalRelationships = CursorUtil.getColumnIndexOrThrow(_cursor, "personalRelationships");
                    final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
                    final int _cursorIndexOfEmotional = CursorUtil.getColumnIndexOrThrow(_cursor, "emotional");
                    final int _cursorIndexOfAcceptableSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptableSexRelations");
                    final int _cursorIndexOfHiddenSexRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenSexRelations");
                    final int _cursorIndexOfSocial = CursorUtil.getColumnIndexOrThrow(_cursor, "social");
                    final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
                    final int _cursorIndexOfSexual = CursorUtil.getColumnIndexOrThrow(_cursor, "sexual");
                    final int _cursorIndexOfAffectsNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "affectsNotes");
                    final int _cursorIndexOfNatureSelfish = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSelfish");
                    final int _cursorIndexOfNatureDishonest = CursorUtil.getColumnIndexOrThrow(_cursor, "natureDishonest");
                    final int _cursorIndexOfNatureSSF = CursorUtil.getColumnIndexOrThrow(_cursor, "natureSSF");
                    final int _cursorIndexOfNatureInconsiderate = CursorUtil.getColumnIndexOrThrow(_cursor, "natureInconsiderate");
                    final int _cursorIndexOfNatureNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "natureNotes");
                    // Capacity equals the number of type 3 rows, so adding every row never grows
                    // the list.
                    final List<Inventory> _result = new ArrayList<Inventory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Inventory _item;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final Boolean _tmpSelfEsteem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelfEsteem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfSelfEsteem);
                        }
                        if (_tmp == null) {
                            _tmpSelfEsteem = null;
                        } else {
                            _tmpSelfEsteem = _tmp != 0;
                        }
                        final Boolean _tmpPersonalRelationships;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPersonalRelationships)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalRelationships);
                        }
                        if (_tmp_1 == null) {
                            _tmpPersonalRelationships = null;
                        } else {
                            _tmpPersonalRelationships = _tmp_1 != 0;
                        }
                        final Boolean _tmpMaterial;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMaterial);
                        }
                        if (_tmp_2 == null) {
                            _tmpMaterial = null;
                        } else {
                            _tmpMaterial = _tmp_2 != 0;
                        }
                        final Boolean _tmpEmotional;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEmotional)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfEmotional);
                        }
                        if (_tmp_3 == null) {
                            _tmpEmotional = null;
                        } else {
                            _tmpEmotional = _tmp_3 != 0;
                        }
                        final Boolean _tmpAcceptableSexRelations;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAcceptableSexRelations)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAcceptableSexRelations);
                        }
                        if (_tmp_4 == null) {
                            _tmpAcceptableSexRelations = null;
                        } else {
                            _tmpAcceptableSexRelations = _tmp_4 != 0;
                        }
                        final Boolean _tmpHiddenSexRelations;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfHiddenSexRelations)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHiddenSexRelations);
                        }
                        if (_tmp_5 == null) {
                            _tmpHiddenSexRelations = null;
                        } else {
                            _tmpHiddenSexRelations = _tmp_5 != 0;
                        }
                        final Boolean _tmpSocial;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSocial)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfSocial);
                        }
                        if (_tmp_6 == null) {
                            _tmpSocial = null;
                        } else {
                            _tmpSocial = _tmp_6 != 0;
                        }
                        final Boolean _tmpSecurity;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfSecurity)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSecurity);
                        }
                        if (_tmp_7 == null) {
                            _tmpSecurity = null;
                        } else {
                            _tmpSecurity = _tmp_7 != 0;
                        }
                        final Boolean _tmpSexual;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSexual)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfSexual);
                        }
                        if (_tmp_8 == null) {
                            _tmpSexual = null;
                        } else {
                            _tmpSexual = _tmp_8 != 0;
                        }
                        final String _tmpAffectsNotes;
                        _tmpAffectsNotes = _cursor.getString(_cursorIndexOfAffectsNotes);
                        final String _tmpNatureSelfish;
                        _tmpNatureSelfish = _cursor.getString(_cursorIndexOfNatureSelfish);
                        final String _tmpNatureDishonest;
                        _tmpNatureDishonest = _cursor.getString(_cursorIndexOfNatureDishonest);
                        final String _tmpNatureSSF;
                        _tmpNatureSSF = _cursor.getString(_cursorIndexOfNatureSSF);
                        final String _tmpNatureInconsiderate;
                        _tmpNatureInconsiderate = _cursor.getString(_cursorIndexOfNatureInconsiderate);
                        final String _tmpNatureNotes;
                        _tmpNatureNotes = _cursor.getString(_cursorIndexOfNatureNotes);
                        // Built from the same eighteen decoded values as in the other reads; the
                        // id column is the one value left for setId below.
                        _item = new Inventory(_tmpType,_tmpName,_tmpDescription,_tmpSelfEsteem,_tmpPersonalRelationships,_tmpMaterial,_tmpEmotional,_tmpAcceptableSexRelations,_tmpHiddenSexRelations,_tmpSocial,_tmpSecurity,_tmpSexual,_tmpAffectsNotes,_tmpNatureSelfish,_tmpNatureDishonest,_tmpNatureSSF,_tmpNatureInconsiderate,_tmpNatureNotes);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // Every object here was constructed with type 3 and carries its row's key.
                    return _result;
                } finally {
                    // The cursor is closed first and the pooled query released after it, whether
                    // the body succeeded or threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one row inside a transaction and returns the key the row ends up with. The key is
     * not written back into inventory, so an entity inserted with id 0 still holds 0 afterwards.
     * Set the returned key on it before passing it to update or delete, since both match on id.
     */
    @Override
    public Object insert(final Inventory inventory, Continuation<? super Long> continuation) {
        // With true, execute uses Room's transaction dispatcher, as for delete, update and
        // deleteAll. The Long returned by call() becomes the result of the suspend call.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // If the insert throws, for example on a duplicate id under OR ABORT,
                // setTransactionSuccessful is skipped. endTransaction then rolls the insert back.
                __db.beginTransaction();
                // The try has no catch, so a failed insert passes its exception to the caller once
                // endTransaction has rolled back.
                try {
                    // Example: an entity with id 0 is bound with 0 in slot 1, nullif turns that
                    // into NULL, and the returned long is the row id SQLite reports for the new
                    // row. An entity with a nonzero id is inserted with that id in the id column.
                    final long _result = __insertionAdapterOfInventory.insertAndReturnId(inventory);
                    // Placed after insertAndReturnId and before the return, so the commit covers
                    // exactly the one INSERT.
                    __db.setTransactionSuccessful();
                    // The primitive long is boxed into the Long that call() returns, which execute
                    // hands back as the result of the suspend call.
                    return _result;
                } finally {
                    // Ends the transaction before call() returns, so the row is committed, or
                    // rolled back, before the caller's coroutine resumes with the key.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Overwrites every column of the row whose id matches inventory's id. There is no partial
     * update: a null field in inventory clears the stored value.
     */
    @Override
    public Object update(final Inventory inventory, Continuation<? super Unit> continuation) {
        // Dispatched as a write with true, like insert and delete.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The same commit-or-rollback pattern as insert: only a completed handle call is
                // committed.
                __db.beginTransaction();
                // The try has no catch, so a failed update leaves the row as it was and rethrows
                // to the caller after endTransaction.
                try {
                    // handle returns the number of rows changed, but that count is discarded here.
                    // Updating a row that does not exist is therefore silent.
                    __updateAdapterOfInventory.handle(inventory);
                    // Reached only after handle returned. A call whose id matched nothing still
                    // reaches this line and commits a transaction that changed no row.
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value of the suspend call and stands for update's
                    // Kotlin Unit result.
                    return Unit.INSTANCE;
                } finally {
                    // As in the other writes, the transaction is closed before call() returns, so
                    // reads dispatched after the update completes see the new values.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
