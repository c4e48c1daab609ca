/*
 * Checks the gratitude list screens against the gratitude DAO: the empty hint, adding an item that
 * is stored on pause, editing that keeps the original creation date, list delete with undo, delete
 * from the detail screen and delete-all. Each step is confirmed by reading the items back as
 * item-to-date pairs.
 */
package com.cyredex.aatoolkit.ui.tools

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GratitudeListTest : AppTestSupport() {
    private val hint = "Your gratitude list is empty. Tap + to add an item."
    private val dao get() = InventoryDatabase.Companion(RuntimeEnvironment.getApplication()).getGratitudeListDao()
    /**
     * Pairs item text with dateCreated so one comparison checks both the edited text and that the
     * creation date was kept.
     */
    private fun items() = runBlocking { dao.getAllItems() }.map { it.item to it.dateCreated }

    @Test
    fun gratitudeListAddEditAndDelete() {
        startApp()
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        tapText("Gratitude List")
        assertEquals("Gratitude List", title())
        assertNotNull(findText(hint))
        runBlocking { dao.insertItem(GratitudeList("My sponsor", "Mon, 1 Jan 2024 10:00")) }

        activity.findViewById<View>(R.id.add_gratitude_item).performClick()
        settle()
        assertEquals("New Item", title())
        // A new item has no delete action in its menu.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.action_delete).isVisible)
        activity.findViewById<EditText>(R.id.gratitude_item_text).setText("A sober day")
        // The item is stored by pausing the activity, not by a save button; the count reaching 2
        // confirms it.
        controller.pause().resume()
        idleUntil { items().size == 2 }
        activity.onBackPressed()
        idleUntil { findText("A sober day") != null && findText("My sponsor") != null }
        assertNull(findText(hint))

        tapText("My sponsor")
        assertEquals("My sponsor", title())
        assertNotNull(findText("Mon, 1 Jan 2024 10:00"))
        activity.findViewById<EditText>(R.id.gratitude_item_text).setText("My home group")
        tapMenu(R.id.action_save)
        // Save returns to the list straight away; the stored pair is checked separately below.
        assertEquals(R.id.gratitudeListFragment, destination())
        idleUntil { items().contains("My home group" to "Mon, 1 Jan 2024 10:00") }
        assertEquals(2, items().size)

        idleUntil { findText("My home group") != null }
        (findText("My home group")!!.parent as View).findViewById<View>(R.id.delete_gratitude_item).performClick()
        settle()
        assertNull(findText("My home group"))
        tapText("Undo")
        // After Undo, the main looper clock is pushed 5 seconds on so the snackbar's delayed work
        // runs; the item must survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle()
        assertNotNull(findText("My home group"))
        assertEquals(2, items().size)

        tapText("A sober day")
        tapMenu(R.id.action_delete)
        answerDialog()
        idleUntil { destination() == R.id.gratitudeListFragment && findText("A sober day") == null && findText("My home group") != null }
        assertEquals(listOf("My home group"), items().map { it.first })

        // Delete-all is confirmed in the dialog and must leave no items at all.
        tapMenu(R.id.action_delete_all_gratitude_list)
        answerDialog()
        idleUntil { findText("My home group") == null }
        assertEquals(emptyList<Any>(), items())
    }
}
