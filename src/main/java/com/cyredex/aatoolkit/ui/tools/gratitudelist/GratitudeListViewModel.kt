/*
 * Loads every gratitude item from the database through BackgroundLoader and publishes the result
 * as LiveData. Callers observe getGratitudes and call getData to start or repeat a load.
 */
package com.cyredex.aatoolkit.ui.tools.gratitudelist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

class GratitudeListViewModel(application: Application) : AndroidViewModel(application){

    private lateinit var job: Job

    private val gratitudeLiveData = MutableLiveData<List<GratitudeList>>()

    override fun onCleared() {
        super.onCleared()
        // The check is needed because job is set only once getData has run; each call replaces
        // job, so only the latest load is cancelled.
        if (::job.isInitialized) job.cancel()
    }

    fun getGratitudes(): LiveData<List<GratitudeList>> = gratitudeLiveData

    fun getData(){
        job = BackgroundLoader.load(
            job = {
                InventoryDatabase.Companion(getApplication()).getGratitudeListDao().getAllItems()
            },
            completion = {
                gratitudeLiveData.value = it
            })

    }

}
