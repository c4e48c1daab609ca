package com.cyredex.aatoolkit.data.db

/**
 * The GratitudeList table's queries, implemented by GratitudeDao_Impl. updateItem changes only item.
 */
interface GratitudeDao {
    suspend fun getAllItems(): List<@JvmSuppressWildcards GratitudeList>

    suspend fun insertItem(item: GratitudeList): Long

    suspend fun updateItem(id: Int, item: String)

    suspend fun deleteItem(item: GratitudeList)

    suspend fun deleteAll()
}
