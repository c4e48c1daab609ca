/*
 * Drives the Step 8/9 amends screens under Robolectric and compares what the UI shows with what
 * the amends DAO stores. Tests seed rows through the DAO, open the list from the tools tab, act on
 * views, then read the table back. The first test covers required-name validation, storing on
 * pause, the done box and its completion date, edits, delete with undo, single delete and
 * delete-all. The second checks that an undone delete does not shield a later one.
 */
package com.cyredex.aatoolkit.ui.tools

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AmendsTest : AppTestSupport() {
    /**
     * A getter, so every read of dao goes through InventoryDatabase.Companion again instead of
     * keeping one instance for the test.
     */
    private val dao get() = InventoryDatabase.Companion(RuntimeEnvironment.getApplication()).getAmendsDao()
    private fun amends() = runBlocking { dao.getAll() }
    /**
     * single throws when no row or more than one row has this name, so seeded names must stay
     * unique.
     */
    private fun saved(name: String) = amends().single { it.name == name }
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The row is taken to be the direct parent of the matching text view; a missing text fails
     * here on the non-null assertion.
     */
    private fun row(name: String) = findText(name)!!.parent as View
    private fun deleteRow(name: String) {
        row(name).findViewById<View>(R.id.amends_delete).performClick()
        settle()
    }
    private fun openAmends() {
        startApp()
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        tapText("Step 8/9 Amends List")
    }

    @Test
    fun amendsListAddEditAndDelete() {
        openAmends()
        assertEquals("Amends List", title())
        assertNotNull(findText("No amends yet. Tap + to add one."))
        runBlocking { dao.insert(Amends("Old boss", "Took credit", false, "Mon, 1 Jan 2024 10:00", "")) }

        activity.findViewById<View>(R.id.add_amends_button).performClick()
        settle()
        assertEquals("New Amends", title())
        activity.findViewById<EditText>(R.id.edit_text_amends_reason).setText("Borrowed the car")
        // Saving with a reason but no name keeps the add form as the current destination and puts
        // the required error on the name field.
        activity.findViewById<View>(R.id.button_save_amends).performClick()
        settle()
        assertEquals("This is required", activity.findViewById<EditText>(R.id.edit_text_amends_name).error)
        assertEquals(R.id.addAmendsFragment, destination())
        activity.findViewById<EditText>(R.id.edit_text_amends_name).setText("Brother")
        assertEquals(false, shown(R.id.text_date_completed_header))
        activity.findViewById<View>(R.id.check_amends_done).performClick()
        // Ticking done fills in the completion date. It is captured here because both dates of the
        // stored row are later compared with it.
        val completed = text(R.id.text_amends_completed_date)
        assertNotEquals("", completed)
        assertEquals(true, shown(R.id.text_date_completed_header))
        // Pausing the activity is what stores the new entry: no save is pressed after the name is
        // typed, and the count reaching 2 confirms it.
        controller.pause().resume()
        idleUntil { amends().size == 2 }
        activity.onBackPressed()
        idleUntil { findText("Brother") != null && findText("Old boss") != null }
        assertNull(findText("No amends yet. Tap + to add one."))
        // A new entry stored while done gets the same text for dateCompleted and dateCreated, both
        // equal to the date shown when the box was ticked.
        saved("Brother").let { assertEquals(listOf("Borrowed the car", true, completed, completed), listOf(it.reason, it.done, it.dateCompleted, it.dateCreated)) }
        assertEquals(View.VISIBLE, row("Brother").findViewById<View>(R.id.amends_done_check_rv).visibility)
        // Rows that are not done hide the mark as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row("Old boss").findViewById<View>(R.id.amends_done_check_rv).visibility)

        tapText("Brother")
        assertEquals("Brother", title())
        assertEquals(completed, text(R.id.text_amends_completed_date))
        // Unticking clears the shown completion date, and saving then stores an empty
        // dateCompleted while dateCreated keeps its first value.
        activity.findViewById<View>(R.id.check_amends_done).performClick()
        assertEquals("", text(R.id.text_amends_completed_date))
        tapMenu(R.id.action_save)
        idleUntil { saved("Brother").done == false }
        assertEquals(listOf("", completed), saved("Brother").let { listOf(it.dateCompleted, it.dateCreated) })
        idleUntil { findText("Brother") != null }
        assertEquals(View.INVISIBLE, row("Brother").findViewById<View>(R.id.amends_done_check_rv).visibility)

        tapText("Old boss")
        assertEquals("Mon, 1 Jan 2024 10:00", text(R.id.text_amends_create_date))
        activity.findViewById<EditText>(R.id.edit_text_amends_reason).setText("Took credit for his work")
        tapMenu(R.id.action_save)
        idleUntil { saved("Old boss").reason == "Took credit for his work" }
        assertEquals("Mon, 1 Jan 2024 10:00", saved("Old boss").dateCreated)

        idleUntil { findText("Old boss") != null }
        deleteRow("Old boss")
        assertNull(findText("Old boss"))
        // After Undo, the main looper clock is run 5 seconds ahead so its delayed tasks run; the
        // row must be back and both entries still stored.
        tapText("Undo")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle()
        assertNotNull(findText("Old boss"))
        assertEquals(2, amends().size)

        tapText("Brother")
        tapMenu(R.id.action_delete)
        answerDialog()
        idleUntil { findText("Brother") == null && findText("Old boss") != null }
        assertEquals(listOf("Old boss"), amends().map { it.name })

        tapMenu(R.id.action_delete_all_amends)
        answerDialog()
        idleUntil { findText("Old boss") == null }
        assertEquals(0, amends().size)
    }

    @Test
    fun rowDeletedWithoutUndoIsDeletedAfterAnEarlierUndo() {
        runBlocking { listOf("A", "B").forEach { dao.insert(Amends(it, "", false, "d", "")) } }
        openAmends()
        idleUntil { findText("B") != null }
        deleteRow("A")
        tapText("Undo")
        // A's delete is undone and its time runs out, then B is deleted without undo; after
        // another 5 seconds only A must remain, stored and on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle()
        deleteRow("B")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idleUntil { amends().map { it.name } == listOf("A") }
        assertNotNull(findText("A"))
    }
}
