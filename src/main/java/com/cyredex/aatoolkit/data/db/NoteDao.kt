package com.cyredex.aatoolkit.data.db

/**
 * The Note table's queries, implemented by NoteDao_Impl. update changes only title and text.
 */
interface NoteDao {
    suspend fun getAll(): List<@JvmSuppressWildcards Note>

    suspend fun insert(note: Note): Long

    suspend fun update(id: Int, title: String, text: String)

    suspend fun delete(note: Note)

    suspend fun deleteAll()
}
