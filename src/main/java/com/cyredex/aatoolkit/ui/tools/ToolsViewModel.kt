/*
 * Serves the tools grid the catalog's worksheets sorted by title: loadTools reads and sorts them
 * on an IO thread through BackgroundLoader, then sets the LiveData on the main thread.
 */
package com.cyredex.aatoolkit.ui.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.literature.Catalog
import app.literature.model.Tool
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

/**
 * Holds the tools grid's worksheets, sorted by title.
 */
class ToolsViewModel : ViewModel() {

    private val tools = MutableLiveData<List<Tool>>()
    /**
     * Kept so onCleared can cancel an in-flight load.
     */
    private var job: Job? = null

    fun getTools(): LiveData<List<Tool>> {
        return tools
    }

    fun loadTools() {
        // Each call overwrites job, so onCleared cancels only the most recent load.
        job = BackgroundLoader.load(
            job = { Catalog.instance.worksheets.values.sortedBy { it.title } },
            completion = { tools.value = it }
        )
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
