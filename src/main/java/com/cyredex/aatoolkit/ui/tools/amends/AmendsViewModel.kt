/*
 * Holds the amends list as LiveData for the fragment and fills it from the database DAO through
 * BackgroundLoader. getData keeps the returned Job, and onCleared cancels it, so a pending load
 * does not outlive this ViewModel.
 */
package com.cyredex.aatoolkit.ui.tools.amends

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

class AmendsViewModel(application: Application): AndroidViewModel(application)  {

    private val amendsLiveData = MutableLiveData<List<Amends>>()
    private var job: Job? = null

    val amends: LiveData<List<Amends>>
        get() = amendsLiveData

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    fun getData() {
        job = BackgroundLoader.load(
            { InventoryDatabase.Companion(getApplication()).getAmendsDao().getAll() },
            { amendsLiveData.value = it }
        )
    }
}
