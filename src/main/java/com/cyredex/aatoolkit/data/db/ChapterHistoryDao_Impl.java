/*
 * Reads and writes ChapterHistory rows, the read history, through Room. The constructor prepares
 * one insert adapter and three shared UPDATE statements on one database. Each method wraps its
 * work in a Callable for CoroutinesRoom.execute. The count runs as a plain read, and each write
 * runs inside beginTransaction and endTransaction and is committed only when
 * setTransactionSuccessful is reached. Rows are selected by chapter id, by book id, or not
 * filtered at all.
 */
package com.cyredex.aatoolkit.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of ChapterHistoryDao for the ChapterHistory table (the read history),
 * in InventoryDao_Impl's style: suspend calling convention, writes inside a transaction.
 */
public final class ChapterHistoryDao_Impl implements ChapterHistoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChapterHistory> __insertionAdapterOfChapterHistory;
    private final SharedSQLiteStatement __preparedStmtOfSetReadStatus;
    private final SharedSQLiteStatement __preparedStmtOfResetReadByBook;
    private final SharedSQLiteStatement __preparedStmtOfResetAllRead;

    public ChapterHistoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChapterHistory = new EntityInsertionAdapter<ChapterHistory>(database) {
            @Override
            public String createQuery() {
                // The table uses the columns chapter_id and book_id where the class uses chapterId
                // and bookId. nullif maps an id of 0, the id of a ChapterHistory whose id was
                // never set, to NULL, so that row is inserted without an explicit id; a non-zero
                // id that already exists aborts the insert.
                return "INSERT OR ABORT INTO `ChapterHistory` (`id`,`chapter_id`,`position`,`isRead`,`book_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChapterHistory history) {
                statement.bindLong(1, history.getId());
                statement.bindString(2, history.getChapterId());
                statement.bindLong(3, history.getPosition());
                // The flag is stored as 1 or 0; there is no null case because isRead is a
                // primitive boolean.
                statement.bindLong(4, history.isRead() ? 1 : 0);
                statement.bindString(5, history.getBookId());
            }
        };
        this.__preparedStmtOfSetReadStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Filters on chapter_id only, so rows that share a chapter id under different book
                // ids all change together.
                return "UPDATE ChapterHistory SET isRead = ? WHERE chapter_id = ?";
            }
        };
        this.__preparedStmtOfResetReadByBook = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ChapterHistory SET isRead = 0 WHERE book_id = ?";
            }
        };
        this.__preparedStmtOfResetAllRead = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ChapterHistory SET isRead = 0";
            }
        };
    }

    /**
     * Counts the history rows of one chapter, read or not.
     */
    @Override
    public Object countByChapter(final String chapterId, Continuation<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM ChapterHistory WHERE chapter_id = ?";
        // The query takes one bind argument, the chapter id, and the pooled query is released in
        // the finally block after the count has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, chapterId);
        return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) returns one row even when nothing matches, giving 0; if the cursor
                    // were empty, the moveToFirst check would also fall back to 0.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object setReadStatus(final String chapterId, final boolean isRead, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is bound before the transaction begins and released in finally
                // after it ends, whether or not the update succeeds.
                final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadStatus.acquire();
                _stmt.bindLong(1, isRead ? 1 : 0);
                _stmt.bindString(2, chapterId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfSetReadStatus.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertHistory(final ChapterHistory history, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // insert, unlike insertAndReturnId, discards the new row id. Nothing here
                    // checks for an existing row of the chapter, so inserting the same history
                    // twice adds two rows, and countByChapter would then report 2.
                    __insertionAdapterOfChapterHistory.insert(history);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object resetReadByBook(final String bookId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfResetReadByBook.acquire();
                // bookId fills the only placeholder; a book with no rows leaves the table
                // unchanged and raises no error.
                _stmt.bindString(1, bookId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetReadByBook.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object resetAllRead(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllRead.acquire();
                __db.beginTransaction();
                try {
                    // Has no WHERE clause, so every row of every book gets isRead = 0, while the
                    // rows and their positions are kept.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetAllRead.release(_stmt);
                }
            }
        }, continuation);
    }
}
