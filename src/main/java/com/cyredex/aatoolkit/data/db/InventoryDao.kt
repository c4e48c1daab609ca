package com.cyredex.aatoolkit.data.db

/**
 * The Inventory table's queries, implemented by InventoryDao_Impl. Types 0 to 3 are Resentment,
 * Fear, Harm and Sex.
 */
interface InventoryDao {
    suspend fun getAllItemsByTypeAndId(): List<@JvmSuppressWildcards Inventory>

    suspend fun getResentmentItems(): List<@JvmSuppressWildcards Inventory>

    suspend fun getFearItems(): List<@JvmSuppressWildcards Inventory>

    suspend fun getHarmItems(): List<@JvmSuppressWildcards Inventory>

    suspend fun getSexItems(): List<@JvmSuppressWildcards Inventory>

    suspend fun insert(inventory: Inventory): Long

    suspend fun update(inventory: Inventory)

    suspend fun delete(inventory: Inventory)

    suspend fun deleteAll()
}
