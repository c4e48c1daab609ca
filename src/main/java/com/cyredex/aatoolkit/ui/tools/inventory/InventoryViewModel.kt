/*
 * Loads five inventory lists from the database in the background and exposes each as read-only
 * LiveData for fragments to observe. getData starts one BackgroundLoader job per list. The first
 * lambda of each job runs the DAO query, and the second passes the result to the matching
 * MutableLiveData. The job handles are kept so that onCleared can cancel any load still running
 * when the ViewModel is discarded.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

class InventoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A later getData call replaces these handles, so onCleared cancels only the most recent set
     * of jobs.
     */
    private var allInventoryJob: Job? = null
    private var resentmentJob: Job? = null
    private var fearJob: Job? = null
    private var harmJob: Job? = null
    private var sexJob: Job? = null

    /**
     * Writable only inside this class; the getters below hand out the same objects typed as
     * LiveData.
     */
    private val _allInventoryList = MutableLiveData<List<Inventory>>()
    private val _resentmentList = MutableLiveData<List<Inventory>>()
    private val _fearList = MutableLiveData<List<Inventory>>()
    private val _harmList = MutableLiveData<List<Inventory>>()
    private val _sexList = MutableLiveData<List<Inventory>>()

    val allInventoryList: LiveData<List<Inventory>>
        get() = _allInventoryList

    val resentmentList: LiveData<List<Inventory>>
        get() = _resentmentList

    val fearList: LiveData<List<Inventory>>
        get() = _fearList

    val harmList: LiveData<List<Inventory>>
        get() = _harmList

    val sexList: LiveData<List<Inventory>>
        get() = _sexList

    override fun onCleared() {
        super.onCleared()
        // The ?. skips jobs that were never started because getData was not called.
        allInventoryJob?.cancel()
        resentmentJob?.cancel()
        fearJob?.cancel()
        harmJob?.cancel()
        sexJob?.cancel()
    }

    fun getData() {

        allInventoryJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getAllItemsByTypeAndId()},
            {_allInventoryList.value = it}
        )

        resentmentJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getResentmentItems()},
            {_resentmentList.value = it}
        )

        fearJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getFearItems()},
            {_fearList.value = it}
        )

        harmJob = BackgroundLoader.load (
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getHarmItems()},
            {_harmList.value = it}
        )

        sexJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getSexItems()},
            {_sexList.value = it}
        )

    }

}
