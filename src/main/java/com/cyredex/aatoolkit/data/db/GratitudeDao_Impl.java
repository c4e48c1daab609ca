/*
 * Stores and reads gratitude items in the GratitudeList table through Room. The constructor sets
 * up an insert adapter, a delete-by-id adapter and two shared statements on one database. Each
 * method hands a Callable to CoroutinesRoom.execute together with the caller's Continuation. The
 * list query maps rows back into GratitudeList objects by column name. Each write runs inside a
 * transaction that is committed only when setTransactionSuccessful is reached, and shared
 * statements are acquired per call and released afterwards.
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
 * Room-backed implementation of GratitudeDao for the GratitudeList table, in InventoryDao_Impl's
 * style: suspend calling convention, writes inside a transaction.
 */
public final class GratitudeDao_Impl implements GratitudeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GratitudeList> __insertionAdapterOfGratitudeList;
    private final EntityDeletionOrUpdateAdapter<GratitudeList> __deletionAdapterOfGratitudeList;
    private final SharedSQLiteStatement __preparedStmtOfUpdateItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GratitudeDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfGratitudeList = new EntityInsertionAdapter<GratitudeList>(database) {
            @Override
            public String createQuery() {
                // nullif sends NULL instead of an id of 0, so an item whose id was never set is
                // inserted without one; a non-zero id already in the table aborts the statement
                // under OR ABORT.
                return "INSERT OR ABORT INTO `GratitudeList` (`id`,`item`,`dateCreated`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GratitudeList item) {
                statement.bindLong(1, item.getId());
                // item and dateCreated are bound without a null branch, so both must be non-null.
                statement.bindString(2, item.getItem());
                statement.bindString(3, item.getDateCreated());
            }
        };
        this.__deletionAdapterOfGratitudeList = new EntityDeletionOrUpdateAdapter<GratitudeList>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GratitudeList` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GratitudeList item) {
                // Deletion reads only the id: an item whose id was never set (0) removes only a
                // row with id 0, and the item text is not compared.
                statement.bindLong(1, item.getId());
            }
        };
        // Only item is written, so the row keeps its dateCreated.
        this.__preparedStmtOfUpdateItem = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE GratitudeList SET item = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it clears the whole table.
                return "DELETE FROM GratitudeList";
            }
        };
    }

    /**
     * Returns every item in insertion (id) order.
     */
    @Override
    public Object getAllItems(Continuation<? super List<GratitudeList>> continuation) {
        final String _sql = "SELECT * FROM GratitudeList ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false marks this callable as a read that needs no transaction.
        return CoroutinesRoom.execute(__db, false, new Callable<List<GratitudeList>>() {
            @Override
            public List<GratitudeList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved by name before the loop; a missing column throws
                    // here instead of reading the wrong one.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
                    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
                    final List<GratitudeList> _result = new ArrayList<GratitudeList>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // The constructor takes item and then dateCreated, and the id is set
                        // separately on the next line from the row.
                        final GratitudeList _item = new GratitudeList(_cursor.getString(_cursorIndexOfItem), _cursor.getString(_cursorIndexOfDateCreated));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even if mapping a row throws, so the cursor is always freed and the
                    // pooled query always returned.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertItem(final GratitudeList item, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // The new row id is returned to the caller; the passed item is not changed, so
                    // its getId still gives the old value.
                    final long _result = __insertionAdapterOfGratitudeList.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateItem(final int id, final String item, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared statement. Binding happens before the transaction
                // starts, and the release in finally hands the statement back for the next call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItem.acquire();
                _stmt.bindString(1, item);
                // id fills the WHERE placeholder; an id with no matching row changes nothing and
                // raises no error.
                _stmt.bindLong(2, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateItem.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteItem(final GratitudeList item, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // If handle throws, setTransactionSuccessful is skipped and the delete is
                    // rolled back with the transaction.
                    __deletionAdapterOfGratitudeList.handle(item);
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
                    // All rows are removed in one transaction, so a failure leaves the table
                    // unchanged.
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
