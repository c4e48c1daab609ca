package com.cyredex.aatoolkit.ui.literature

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.literature.Catalog
import app.literature.model.Book
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.utils.BackgroundLoader
import kotlinx.coroutines.Job

/**
 * Holds the catalog's books for the book grid, the chapter list and the page, and chapter 5's
 * extra parts for the page.
 */
class LiteratureViewModel(application: Application) : AndroidViewModel(application) {

    private val booksLiveData = MutableLiveData<List<Book>>()
    private val chapterHtmlLiveData = MutableLiveData<String>()
    private val chapterSummaryLiveData = MutableLiveData<String>()
    /**
     * Kept so onCleared can cancel an in-flight load.
     */
    private var job: Job? = null

    val books: LiveData<List<Book>>
        get() = booksLiveData

    val chapterHtml: LiveData<String>
        get() = chapterHtmlLiveData

    val chapterSummary: LiveData<String>
        get() = chapterSummaryLiveData

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Publishes the books as the catalog holds them, with chapter 5's html and summary. The list
     * holds the catalog's own Book objects, so callers find a book by indexOf its catalog entry.
     */
    fun loadBooks() {
        job = BackgroundLoader.load(
            job = { Catalog.instance.books.values.toList() },
            completion = {
                chapterHtmlLiveData.value = getApplication<Application>().getString(R.string.chapter_5_2)
                chapterSummaryLiveData.value = getApplication<Application>().getString(R.string.chapter_5_3)
                booksLiveData.value = it
            }
        )
    }

    /**
     * The chapter list reads each book's items, so this loads the same list as loadBooks.
     */
    fun loadChapters() {
        loadBooks()
    }
}
