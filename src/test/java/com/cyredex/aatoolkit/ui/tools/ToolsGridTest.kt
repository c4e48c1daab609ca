/*
 * Checks that the tools grid lists its five worksheets in order with their subtitles, that tapping
 * each one opens the matching destination, and that back returns to the grid.
 */
package com.cyredex.aatoolkit.ui.tools

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolsGridTest : AppTestSupport() {

    @Test
    fun gridShowsEachWorksheetAndOpensItsScreen() {
        startApp()
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        idleUntil { title() == "Tools" && findText("Notes") != null }
        val grid = activity.findViewById<RecyclerView>(R.id.tools_recycler_view)
        // Children are sorted by adapter position because child order need not match it; only
        // attached children are read, so all five must be laid out.
        val rows = (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { grid.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.tool_title).text.toString() to it.findViewById<TextView>(R.id.tool_sub_title).text.toString() }
        assertEquals(listOf("Gratitude List" to "", "Notes" to "", "Step 4 Inventory" to "Fearless moral inventory",
            "Step 5 Inventory Sharing" to "", "Step 8/9 Amends List" to ""), rows)

        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        for ((tool, screen) in rows.map { it.first }.zip(listOf(R.id.gratitudeListFragment, R.id.notesFragment,
                R.id.inventoryFragment, R.id.allInventoryFragment, R.id.amendsFragment))) {
            tapText(tool)
            // The tool title doubles as the failure message; the zip pairs each title with its
            // expected destination in grid order.
            assertEquals(tool, screen, nav.currentDestination?.id)
            activity.onBackPressed()
            idleUntil { findText(tool) != null }
            assertEquals(R.id.toolsFragment, nav.currentDestination?.id)
        }
    }
}
