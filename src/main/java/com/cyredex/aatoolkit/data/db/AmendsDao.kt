/*
 * Suspending reads and writes of stored Amends: list all, insert one, update one by id, delete one
 * or all.
 */
package com.cyredex.aatoolkit.data.db

interface AmendsDao {
    suspend fun deleteAll()

    suspend fun delete(amends: Amends)

    /**
     * Takes the row's id and new values, not an Amends object; reason, done and dateCompleted
     * accept null.
     */
    suspend fun update(id: Int, name: String, reason: String?, done: Boolean?, dateCompleted: String?)

    suspend fun getAll(): List<@JvmSuppressWildcards Amends>

    suspend fun insert(amends: Amends): Long
}
