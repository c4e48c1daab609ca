/*
 * Checks the home screen after a normal start. The books and tools rows must list their titles in
 * the expected order, and tapping a book and then a tool must open screens with the matching
 * action bar titles.
 */
package com.cyredex.aatoolkit

import androidx.recyclerview.widget.RecyclerView
import com.cyredex.aatoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {

    /**
     * Reads the title text of each row the RecyclerView has laid out. The books list uses
     * book_title_home and any other list uses tool_title_home, and rows not laid out are not
     * counted.
     */
    private fun rowTexts(id: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { (list.getChildAt(it).findViewById<android.widget.TextView>(
            if (id == R.id.recycler_view_home_books) R.id.book_title_home else R.id.tool_title_home)).text.toString() }
    }

    @Test
    fun homeListsBooksByTitleAndToolsByName() {
        startApp()
        assertEquals("Home", title())
        assertEquals(listOf("AA Big Book", "Personal Stories - Part I", "Personal Stories - Part II",
            "Personal Stories - Part III", "Twelve Steps and Twelve Traditions"), rowTexts(R.id.recycler_view_home_books))
        assertEquals(listOf("Gratitude List", "Notes", "Step 4 Inventory", "Step 5 Inventory Sharing",
            "Step 8/9 Amends List"), rowTexts(R.id.recycler_view_home_tools))
    }

    @Test
    fun homeOpensABookAndATool() {
        startApp()
        tapText("Personal Stories - Part II")
        idleUntil { title() == "Personal Stories - Part II" }
        activity.onBackPressed()
        settle()
        tapText("Step 8/9 Amends List")
        assertEquals("Amends List", title())
        assertNotNull(activity.findViewById(R.id.recycler_view_amends))
    }
}
