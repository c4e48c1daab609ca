/*
 * Loads all notes from the database through BackgroundLoader and publishes them to the fragment as
 * read-only LiveData.
 */
package com.cyredex.aatoolkit.ui.tools.notes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.data.db.Note
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

class NotesViewModel(application: Application) : AndroidViewModel(application) {
    private val notesLiveData = MutableLiveData<List<Note>>()
    /**
     * The latest load, kept so onCleared can cancel it when the model is discarded.
     */
    private var job: Job? = null
    val notes: LiveData<List<Note>>
        get() = notesLiveData

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    fun getData() {
        job = BackgroundLoader.load({
            InventoryDatabase.Companion(
                getApplication()
            ).noteDao().getAll()
        }) {
            // Each finished load replaces the whole published list, which triggers the fragment's
            // observer.
            notesLiveData.value = it
        }
    }
}
