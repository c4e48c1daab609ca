package com.cyredex.aatoolkit.data.db

/**
 * The ChapterHistory table's queries (the read history), implemented by ChapterHistoryDao_Impl.
 */
interface ChapterHistoryDao {
    suspend fun countByChapter(chapterId: String): Int

    suspend fun setReadStatus(chapterId: String, isRead: Boolean)

    suspend fun insertHistory(history: ChapterHistory)

    suspend fun resetReadByBook(bookId: String)

    suspend fun resetAllRead()
}
