/*
 * Exposes three read-only LiveData lists for the home screen: catalog books and worksheets sorted
 * by title, and speakers sorted by name. loadData starts one BackgroundLoader job per list, and
 * each job publishes its sorted result into its own MutableLiveData. onCleared cancels whichever
 * jobs were started.
 */
package com.cyredex.aatoolkit.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.literature.Catalog
import app.literature.model.SpeakerApp
import app.literature.model.Book
import app.literature.model.Tool
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

class HomeViewModel : ViewModel() {

    /**
     * These are kept only so onCleared can cancel the loads, and each stays null until loadData
     * runs.
     */
    private var booksJob: Job? = null
    private var toolsJob: Job? = null
    private var appsJob: Job? = null

    private val books = MutableLiveData<List<Book>>()
    private val tools = MutableLiveData<List<Tool>>()
    private val apps = MutableLiveData<List<SpeakerApp>>()

    fun getBooks(): LiveData<List<Book>> {
        return books
    }

    fun getTools(): LiveData<List<Tool>> {
        return tools
    }

    fun getApps(): LiveData<List<SpeakerApp>> {
        return apps
    }

    /**
     * The three loads are independent, so the lists may arrive in any order. Each callback assigns
     * value, which LiveData only allows on the main thread.
     */
    fun loadData() {
        booksJob = BackgroundLoader.load(
            { Catalog.instance.books.values.sortedBy { it.title } },
            { result ->
                books.value = result
            }
        )
        toolsJob = BackgroundLoader.load(
            { Catalog.instance.worksheets.values.sortedBy { it.title } },
            { result ->
                tools.value = result
            }
        )
        appsJob = BackgroundLoader.load(
            { Catalog.instance.speakers.values.sortedBy { it.name } },
            { result ->
                apps.value = result
            }
        )
    }

    override fun onCleared() {
        super.onCleared()

        booksJob?.cancel()
        toolsJob?.cancel()
        appsJob?.cancel()
    }
}
