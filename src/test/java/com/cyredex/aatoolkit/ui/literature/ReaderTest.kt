/*
 * Walks the literature screens. The grid shows each catalog book's title and subtitle, and a book
 * lists its chapters in catalog order. A page shows its text from string resources, previous and
 * next stop at the book's ends, and the text size cycles and persists. Opening a page records it
 * as read. History rows are read straight from the ChapterHistory table in insertion order, so
 * tests compare whole lists.
 */
package com.cyredex.aatoolkit.ui.literature

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.literature.Catalog
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest : AppTestSupport() {


    private fun string(id: Int) = activity.getString(id)

    private fun openLiterature() {
        activity.findViewById<View>(R.id.literatureFragment).performClick()
        // The text Pioneers of AA being visible shows the grid has bound its rows.
        idleUntil { findText("Pioneers of AA") != null }
    }

    private fun openBook(book: String) {
        tapText(book)
        // Waits for the title and at least one laid-out chapter row, since rows bind after the
        // list loads.
        idleUntil { title() == book && activity.findViewById<RecyclerView>(R.id.recycler_view_chapters)?.childCount ?: 0 > 0 }
    }

    /** Scrolls the chapter list to [chapter] of [bookKey], taps it and waits for the page. */
    private fun openChapter(bookKey: String, chapter: String) {
        // The list lays out only rows near the screen, so it is scrolled to the chapter's catalog
        // index before the tap looks for its text.
        val position = Catalog.instance.books[bookKey]!!.items.indexOfFirst { it.title == chapter }
        activity.findViewById<RecyclerView>(R.id.recycler_view_chapters).scrollToPosition(position)
        tapText(chapter)
        idleUntil { activity.findViewById<TextView>(R.id.page_title_text)?.text.toString() == chapter }
        settle()
    }

    private fun back() {
        activity.onBackPressed()
        settle()
    }

    /** The action bar's own menu item, as the user sees it. */
    private fun shown(id: Int): Boolean =
        activity.findViewById<Toolbar>(R.id.action_bar).menu.findItem(id).isVisible

    private fun assertPage(chapter: String, previous: Boolean, next: Boolean) {
        // Polls first, because menu visibility updates after the page loads, then checks the title
        // and both arrows.
        idleUntil { text(R.id.page_title_text) == chapter && shown(R.id.action_previous) == previous }
        assertEquals(chapter, title())
        assertEquals(previous, shown(R.id.action_previous))
        assertEquals(next, shown(R.id.action_next))
    }

    /** Every history row, in insertion order, as "chapter=isRead". */
    private fun history(): List<String> = runBlocking(Dispatchers.IO) {
        // Runs on the IO dispatcher because Room rejects queries on the main thread by default.
        InventoryDatabase.Companion(activity).query("SELECT chapter_id, isRead FROM ChapterHistory ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)}=${c.getInt(1)}" else null }.toList()
        }
    }

    @Test
    fun literatureGridOpensABooksChaptersAndAPage() {
        startApp()
        openLiterature()
        assertEquals("Literature", title())
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_literature)
        val shown = (0 until grid.childCount).map { grid.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.book_title).text.toString() to it.findViewById<TextView>(R.id.book_sub_title).text.toString()
        }.toSet()
        // Books without a subtitle show an empty text, so null subtitles are compared as empty
        // strings.
        assertEquals(Catalog.instance.books.values.map { it.title to (it.subTitle ?: "") }.toSet(), shown)

        openBook("Personal Stories - Part I")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_chapters)
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        // Only the rows on screen are compared, against the same number of leading catalog titles.
        assertEquals(Catalog.instance.books["stories_1"]!!.items.map { it.title }.take(rows.size), rows)

        openChapter("stories_1", "Alcoholic Anonymous Number Three")
        assertEquals("Alcoholic Anonymous Number Three", title())
    }

    @Test
    fun pageShowsItsTextMovesThroughTheBookAndKeepsTheTextSize() {
        startApp()
        openLiterature()
        openBook("AA Big Book")
        openChapter("big_book", "Chapter 4: We Agnostics (44—57)")
        assertPage("Chapter 4: We Agnostics (44—57)", previous = true, next = true)
        assertEquals(string(R.string.chapter_4), text(R.id.book_text))
        tapMenu(R.id.action_next)
        assertPage("Chapter 5: How It Works (58—71)", previous = true, next = true)
        assertEquals(string(R.string.chapter_5_1), text(R.id.book_text))
        tapMenu(R.id.action_previous)
        // Two previous steps from chapter 5 land on chapter 3, one catalog item per step.
        tapMenu(R.id.action_previous)
        assertPage("Chapter 3: More About Alcoholism (30—43)", previous = true, next = true)
        assertEquals(string(R.string.chapter_3), text(R.id.book_text))

        // Chapter 5 opened from the list also fills its web view and second text.
        back()
        openChapter("big_book", "Chapter 5: How It Works (58—71)")
        idleUntil { text(R.id.book_text2) == string(R.string.chapter_5_3) }
        // Chapter 5 spreads over book_text, the web view and book_text2. The web view content is
        // read from Robolectric's record of its last loadDataWithBaseURL call.
        assertEquals(string(R.string.chapter_5_2), shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)

        // The size cycles 0, 1, 2, 0; the chosen size holds on the next page and after a restart.
        val sizes = (0..4).map {
            // Index 0 is the starting size and indexes 1 to 4 follow one tap each, so the sizes
            // run 0, 1, 2, 0, 1 and the last two equal the first two.
            if (it > 0) tapMenu(R.id.action_text_size)
            activity.findViewById<TextView>(R.id.book_text).textSize
        }
        assertTrue(sizes[0] < sizes[1] && sizes[1] < sizes[2])
        assertEquals(listOf(sizes[0], sizes[1]), sizes.drop(3))
        tapMenu(R.id.action_next)
        assertPage("Chapter 6: Into Action (72—88)", previous = true, next = true)
        assertEquals(sizes[1], activity.findViewById<TextView>(R.id.book_text).textSize)

        // Destroying the activity and starting again shows that the chosen size, size 1, is kept
        // outside the activity.
        controller.pause().stop().destroy()
        startApp()
        openLiterature()
        openBook("AA Big Book")
        openChapter("big_book", "Chapter 7: Working With Others (89—103)")
        assertEquals(sizes[1], activity.findViewById<TextView>(R.id.book_text).textSize)
    }

    @Test
    fun previousAndNextAreHiddenAndInertAtTheEndsOfABook() {
        startApp()
        openLiterature()
        openBook("AA Big Book")
        openChapter("big_book", "Preface")
        assertPage("Preface", previous = false, next = true)
        // Previous on the first page is ignored, and the page and both arrows stay as they were.
        tapMenu(R.id.action_previous)
        assertPage("Preface", previous = false, next = true)
        tapMenu(R.id.action_next)
        assertPage("Foreword to the First Edition", previous = true, next = true)

        back()
        openChapter("big_book", "Appendix VI: How to Get in Touch with A.A.")
        tapMenu(R.id.action_next)
        // Appendix VII is the book's last item, so next is hidden, and tapping it anyway changes
        // nothing.
        assertPage("Appendix VII: THE TWELVE CONCEPTS (Short Form)", previous = true, next = false)
        assertEquals(string(R.string.appendix_vii), text(R.id.book_text))
        tapMenu(R.id.action_next)
        assertPage("Appendix VII: THE TWELVE CONCEPTS (Short Form)", previous = true, next = false)
        tapMenu(R.id.action_previous)
        assertPage("Appendix VI: How to Get in Touch with A.A.", previous = true, next = true)
    }

    @Test
    fun openingAPageRecordsItAsReadAndMarkUnreadResetsIt() {
        startApp()
        openLiterature()
        openBook("AA Big Book")
        openChapter("big_book", "Preface")
        // Opening the Preface adds one row holding its chapter id and read flag 1.
        idleUntil { history() == listOf("bb_preface=1") }
        back()
        openChapter("big_book", "Preface")
        settle()
        // Opening the Preface again adds no second row.
        assertEquals(listOf("bb_preface=1"), history())

        tapMenu(R.id.action_mark_page_unread)
        idleUntil { history() == listOf("bb_preface=0") }
        back()
        openChapter("big_book", "Foreword to the First Edition")
        idleUntil { history() == listOf("bb_preface=0", "foreword_first=1") }
        back()
        back()
        openBook("Personal Stories - Part I")
        openChapter("stories_1", "Doctor Bob’s Nightmare")
        back()
        back()
        openBook("AA Big Book")
        openChapter("big_book", "Preface")
        // Reopening the Preface sets its existing row back to 1 rather than adding a row, and the
        // rows of the other book keep their values.
        idleUntil { history() == listOf("bb_preface=1", "foreword_first=1", "dr_bobs_nightmare=1") }

        // "Mark all unread" on the chapter list resets this book only.
        back()
        tapMenu(R.id.action_mark_unread)
        idleUntil { history() == listOf("bb_preface=0", "foreword_first=0", "dr_bobs_nightmare=1") }
        assertEquals(listOf("bb_preface=0", "foreword_first=0", "dr_bobs_nightmare=1"), history())

        // A page reached with next is recorded too, and mark unread resets the page shown.
        openChapter("big_book", "Preface")
        // Opening the Preface sets its row to 1, and moving next sets foreword_first to 1.
        tapMenu(R.id.action_next)
        idleUntil { history() == listOf("bb_preface=1", "foreword_first=1", "dr_bobs_nightmare=1") }
        // Mark page unread acts on the page now shown, the foreword, not on the chapter first
        // opened.
        tapMenu(R.id.action_mark_page_unread)
        idleUntil { history() == listOf("bb_preface=1", "foreword_first=0", "dr_bobs_nightmare=1") }
        assertEquals(listOf("bb_preface=1", "foreword_first=0", "dr_bobs_nightmare=1"), history())
    }
}
