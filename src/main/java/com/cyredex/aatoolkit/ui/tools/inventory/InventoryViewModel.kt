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
     * One job per list, kept so that onCleared can cancel any load still running.
     */
    private var job: Job? = null
    private var resentmentJob: Job? = null
    private var fearJob: Job? = null
    private var harmJob: Job? = null
    private var sexJob: Job? = null

    private val _guiltList = MutableLiveData<List<Inventory>>()
    private val _resentmentList = MutableLiveData<List<Inventory>>()
    private val _fearList = MutableLiveData<List<Inventory>>()
    private val _harmList = MutableLiveData<List<Inventory>>()
    private val _sexList = MutableLiveData<List<Inventory>>()

    val guiltList: LiveData<List<Inventory>>
        get() = _guiltList

    val resentmentList: LiveData<List<Inventory>>
        get() = _resentmentList

    val fearList: LiveData<List<Inventory>>
        get() = _fearList

    val harmList: LiveData<List<Inventory>>
        get() = _harmList

    val sexList: LiveData<List<Inventory>>
        get() = _sexList

    /**
     * Cancelling here keeps a pending load from posting into a list after this ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        resentmentJob?.cancel()
        fearJob?.cancel()
        harmJob?.cancel()
        sexJob?.cancel()
    }

    /**
     * Starts five independent loads, and each list may arrive in any order. Calling this again
     * replaces the stored job references.
     */
    fun getData() {

        // Assigning value must happen on the main thread, so the result callback is expected to
        // run there.
        job = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getAllItemsByTypeAndId()},
            {_guiltList.value = it}
        )

        resentmentJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getType0Items()},
            {_resentmentList.value = it}
        )

        fearJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getType1Items()},
            {_fearList.value = it}
        )

        harmJob = BackgroundLoader.load (
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getType2Items()},
            {_harmList.value = it}
        )

        sexJob = BackgroundLoader.load(
            {InventoryDatabase.Companion(getApplication()).inventoryDao().getType3Items()},
            {_sexList.value = it}
        )

    }

}
