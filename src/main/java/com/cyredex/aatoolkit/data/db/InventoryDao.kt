package com.cyredex.aatoolkit.data.db

/**
 * The Inventory table's queries, implemented by InventoryDao_Impl. Types 0 to 3 are Resentment,
 * Fear, Harm and Sex.
 */
interface InventoryDao {
    suspend fun getAllItemsByTypeAndId(): List<@JvmSuppressWildcards Inventory>

    suspend fun getType0Items(): List<@JvmSuppressWildcards Inventory>

    suspend fun getType1Items(): List<@JvmSuppressWildcards Inventory>

    suspend fun getType2Items(): List<@JvmSuppressWildcards Inventory>

    suspend fun getType3Items(): List<@JvmSuppressWildcards Inventory>

    suspend fun insert(inventory: Inventory): Long

    suspend fun update(inventory: Inventory)

    suspend fun delete(inventory: Inventory)

    suspend fun deleteAll()
}
