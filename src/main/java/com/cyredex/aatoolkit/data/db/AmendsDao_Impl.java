/*
 * Stores and reads Amends rows through Room. The constructor builds an insert adapter, a
 * delete-by-id adapter and two reusable SQL statements on one database. Each method hands a
 * Callable to CoroutinesRoom.execute together with the caller's Continuation. Reads map cursor
 * columns back to Amends objects by column name. Each write runs between beginTransaction and
 * endTransaction and is committed only if setTransactionSuccessful is reached.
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
 * Room-backed implementation of AmendsDao for the Amends table, in InventoryDao_Impl's style:
 * suspend calling convention, writes inside a transaction. done is stored as 1, 0 or NULL.
 */
public final class AmendsDao_Impl implements AmendsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Amends> __insertionAdapterOfAmends;
    private final EntityDeletionOrUpdateAdapter<Amends> __deletionAdapterOfAmends;
    private final SharedSQLiteStatement __preparedStmtOfUpdate;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AmendsDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAmends = new EntityInsertionAdapter<Amends>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0, which is the id of an Amends whose id was never
                // set, into NULL, so that row is inserted without an explicit id. Any other id is
                // written as given, and under OR ABORT a clash with an existing id fails the
                // statement instead of replacing the row.
                return "INSERT OR ABORT INTO `Amends` (`id`,`name`,`reason`,`done`,`dateCreated`,`dateCompleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Amends amends) {
                statement.bindLong(1, amends.getId());
                // name has no null branch, so it must be non-null; reason, done and dateCompleted
                // may be null and are then bound as SQL NULL.
                statement.bindString(2, amends.getName());
                if (amends.getReason() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, amends.getReason());
                }
                if (amends.getDone() == null) {
                    statement.bindNull(4);
                } else {
                    // done keeps three states: TRUE is stored as 1, FALSE as 0 and null as NULL.
                    statement.bindLong(4, amends.getDone() ? 1 : 0);
                }
                statement.bindString(5, amends.getDateCreated());
                if (amends.getDateCompleted() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, amends.getDateCompleted());
                }
            }
        };
        this.__deletionAdapterOfAmends = new EntityDeletionOrUpdateAdapter<Amends>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Amends` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Amends amends) {
                // Only the id is bound, so deletion matches by key alone and ignores the other
                // fields; an Amends whose id is 0 removes only a row whose id is 0.
                statement.bindLong(1, amends.getId());
            }
        };
        // dateCreated is not written, so the row keeps it.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The placeholders run name, reason, done, dateCompleted, id; update binds
                // positions 1 to 5 in exactly that order, so the query and the bindings must
                // change together.
                return "UPDATE Amends SET name = ?, reason = ?, done = ?, dateCompleted = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it empties the whole table.
                return "DELETE FROM Amends";
            }
        };
    }

    /**
     * Returns every entry in insertion (id) order.
     */
    @Override
    public Object getAll(Continuation<? super List<Amends>> continuation) {
        final String _sql = "SELECT * FROM Amends ORDER BY id";
        // The 0 is the number of bind arguments; this pooled query is released in the finally
        // block after the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<Amends>>() {
            @Override
            public List<Amends> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, because SELECT
                    // * does not fix their order; a missing column throws here instead of yielding
                    // wrong values.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
                    final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
                    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
                    final int _cursorIndexOfDateCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCompleted");
                    final List<Amends> _result = new ArrayList<Amends>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // A NULL done stays null, and any nonzero integer reads as true, so 1
                        // gives TRUE and 0 gives FALSE.
                        final Boolean _tmpDone = _cursor.isNull(_cursorIndexOfDone) ? null : _cursor.getInt(_cursorIndexOfDone) != 0;
                        final Amends _item = new Amends(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfReason), _tmpDone, _cursor.getString(_cursorIndexOfDateCreated), _cursor.getString(_cursorIndexOfDateCompleted));
                        // The constructor takes no id, so the id is set afterwards from the row.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Amends amends, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The insert and the commit share one transaction: if insertAndReturnId throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
                __db.beginTransaction();
                try {
                    // The new row id goes back to the caller, but the passed Amends keeps its old
                    // id because setId is not called here.
                    final long _result = __insertionAdapterOfAmends.insertAndReturnId(amends);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final int id, final String name, final String reason, final Boolean done, final String dateCompleted, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is fully bound before the transaction starts and released
                // in finally after it ends, so it is free for the next update even when this one
                // fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
                _stmt.bindString(1, name);
                if (reason == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, reason);
                }
                if (done == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindLong(3, done ? 1 : 0);
                }
                if (dateCompleted == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, dateCompleted);
                }
                // id is bound last to match the WHERE placeholder.
                _stmt.bindLong(5, id);
                __db.beginTransaction();
                try {
                    // An id that matches no row changes nothing and raises no error, because the
                    // affected-row count is discarded.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdate.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final Amends amends, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfAmends.handle(amends);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // All rows are removed inside one transaction, so a failure leaves the table
                    // as it was.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }
}
