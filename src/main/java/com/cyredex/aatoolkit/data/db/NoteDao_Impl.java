/*
 * Runs the Note table's SQL for NoteDao's suspend functions. Each method wraps its work in a
 * Callable and hands it, with the caller's Continuation, to CoroutinesRoom.execute. The
 * constructor prepares an insertion adapter, a delete-by-id adapter and two shared statements, one
 * for update and one for delete-all. Each write runs between beginTransaction and endTransaction
 * and marks success only after its statement returns. getAll builds Note objects from a cursor and
 * sets each id afterward, because the Note constructor takes no id.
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
 * Room-backed implementation of NoteDao for the Note table, in InventoryDao_Impl's style: suspend
 * calling convention, writes inside a transaction.
 */
public final class NoteDao_Impl implements NoteDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;
    private final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;
    /**
     * Both shared statements reuse one compiled statement. Each acquire must be matched by a
     * release, which update and deleteAll do in their finally blocks.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NoteDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0, the value a Note holds until setId is called,
                // into NULL, so no literal 0 is written. A nonzero id is inserted as given. With
                // OR ABORT, a constraint violation makes the statement throw, so insert never
                // marks its transaction successful.
                return "INSERT OR ABORT INTO `Note` (`id`,`title`,`text`,`dateCreated`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note note) {
                // The bind order matches the column list in createQuery: 1 id, 2 title, 3 text, 4
                // dateCreated.
                statement.bindLong(1, note.getId());
                statement.bindString(2, note.getTitle());
                // Text is the one column bound with a null check here. A null text is stored as
                // NULL, while title and dateCreated are bound directly.
                if (note.getText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, note.getText());
                }
                statement.bindString(4, note.getDateCreated());
            }
        };
        this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Note` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note note) {
                // Only the id is bound, so the delete matches the row by id whatever the note's
                // title or text. A note whose id was never set matches only a row with id 0.
                statement.bindLong(1, note.getId());
            }
        };
        // Only title and text are written, so the row keeps its dateCreated.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Note SET title = ?, text = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Note";
            }
        };
    }

    /**
     * Returns every note in insertion (id) order.
     */
    @Override
    public Object getAll(Continuation<? super List<Note>> continuation) {
        final String _sql = "SELECT * FROM Note ORDER BY id";
        // The query has no placeholders, so it is acquired with 0 arguments. It is released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The second argument is false for this read and true for each write method.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Note>>() {
            @Override
            public List<Note> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column indices are looked up by name, so the column order of SELECT *
                    // does not matter. A missing column throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Note _item = new Note(_cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfText), _cursor.getString(_cursorIndexOfDateCreated));
                        // The id is set after construction because the constructor has no id
                        // parameter. It affects neither equals nor hashCode.
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when reading a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Note note, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the row id of the new row. For a note whose id was 0, this is the id
                    // to pass to setId.
                    final long _result = __insertionAdapterOfNote.insertAndReturnId(note);
                    // If the insert throws, this line is skipped and endTransaction rolls the
                    // write back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final int id, final String title, final String text, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The bindings follow the SQL's placeholder order: title, then text, then id in
                // the WHERE clause.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
                _stmt.bindString(1, title);
                if (text == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, text);
                }
                _stmt.bindLong(3, id);
                __db.beginTransaction();
                try {
                    // An id that matches no row updates nothing and raises no error. The returned
                    // count is discarded.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement is released after endTransaction, so it goes back for reuse
                    // even when the update fails.
                    __preparedStmtOfUpdate.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final Note note, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Deletes by the note's id through the adapter's bound statement. The number
                    // of rows removed is not returned to the caller.
                    __deletionAdapterOfNote.handle(note);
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
                    // Removes every row. On an empty table it changes nothing and still commits.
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
