/*
 * Shows the chapters of one book, whose id arrives in the BOOK_KEY argument, as a list, and puts
 * the book's title in the activity's action bar. onViewCreated sets up the list's layout manager
 * and the LiteratureViewModel before observing. The menu's mark-unread action resets the book's
 * read history in the database, then reloads and observes again.
 */
package com.cyredex.aatoolkit.ui.literature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.literature.Catalog
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.launch

class ChapterFragment : BaseScopedFragment() {

    private lateinit var bookId: String
    private lateinit var literatureViewModel: LiteratureViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the fixed id "null_id" when no argument is given, so the lateinit field is
        // always set before the view is built.
        bookId = arguments?.getString("BOOK_KEY") ?: "null_id"
        return inflater.inflate(R.layout.fragment_chapter, container, false)
    }

    private fun observeChapters() {
        // Triggers a reload on every call, which markAllAsUnread relies on to show the chapters
        // again after their read history is reset.
        literatureViewModel.loadChapters()
        // Finds this book's position in the observed list by matching the Catalog entry for
        // bookId. The adapter and toolbar title are rebuilt from that entry each time the list is
        // emitted.
        literatureViewModel.books.observe(viewLifecycleOwner) { books ->
            val index = books.indexOf(Catalog.instance.books[bookId])
            val chapterList = requireView().findViewById<RecyclerView>(R.id.recycler_view_chapters)
            chapterList.adapter = ChapterAdapter(books[index].items)

            // The cast assumes the host is MainActivity, and the title is set only when that
            // activity has a support action bar.
            val supportActionBar = (activity as MainActivity).supportActionBar
            if (supportActionBar != null) {
                supportActionBar.title = books[index].title
            }
        }
    }

    private fun markAllAsUnread() {
        // launch is called on this fragment itself as a coroutine scope, so observing restarts
        // only after resetReadByBook returns.
        launch {
            // If the fragment is detached, context is null, and nothing is reset or reloaded.
            context?.let { context ->
                val history = InventoryDatabase.Companion(context).getChapterHistoryDao()
                history.resetReadByBook(bookId)
                observeChapters()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the item as handled, and other items fall through to the
            // default handling.
            R.id.action_mark_unread -> {
                markAllAsUnread()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chapterList = requireView().findViewById<RecyclerView>(R.id.recycler_view_chapters)
        chapterList.layoutManager = LinearLayoutManager(requireContext())
        // The view model is scoped to this fragment and must exist before observeChapters, which
        // uses it.
        literatureViewModel = ViewModelProvider(this).get(LiteratureViewModel::class.java)
        observeChapters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chapters, menu)
    }
}
