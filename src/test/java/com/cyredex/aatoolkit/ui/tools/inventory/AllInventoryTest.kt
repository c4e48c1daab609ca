/*
 * Tests the step 5 all-inventory list against the inventory DAO; the list shows every inventory
 * entry across types, sorted by type then id. It covers editing a row, delete with undo, a doubled
 * delete tap, delete-all with both dialog answers, and adding from the list. Rows are read only
 * from the RecyclerView's current children.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class AllInventoryTest : AppTestSupport() {
    private fun dao() = InventoryDatabase.Companion(activity).inventoryDao()
    /**
     * Each entry as "type:name", in the DAO's type-then-id order.
     */
    private fun names() = runBlocking { dao().getAllItemsByTypeAndId() }.map { "${it.type}:${it.name}" }

    private fun openAllInventory(vararg items: Pair<Int, String>) {
        startApp()
        runBlocking {
            // Every seeded entry shares the same flags, which the list shows as the affects text
            // checked in the first test.
            items.forEach { dao().insert(Inventory(it.first, it.second, "why", false, true, false, false, false, true, false, false, false, "", "", "", "", "", "")) }
        }
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        tapText("Step 5 Inventory Sharing")
    }

    private fun rowViews(): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_all_inventory)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
    private fun rows(id: Int = R.id.txt_name) = rowViews().map { it.findViewById<TextView>(id).text.toString() }
    private fun tapInRow(name: String, id: Int) {
        rowViews().first { it.findViewById<TextView>(R.id.txt_name).text.toString() == name }.findViewById<View>(id).performClick()
        pass(500)
    }
    private fun save(name: String) {
        activity.findViewById<EditText>(R.id.edit_text_name).setText(name)
        activity.findViewById<View>(R.id.saveButton).performClick()
        settle()
    }

    @Test
    fun job10_listsEveryEntryByTypeThenIdWithEditDeleteAllAndAdd() {
        openAllInventory(2 to "Sister", 0 to "Boss", 3 to "Partner", 1 to "Heights", 0 to "Mother")
        idleUntil { rows().size == 5 }
        // Sister(2), Boss(0), Partner(3), Heights(1) and Mother(0) come back grouped by type 0 to
        // 3, with Boss before Mother within type 0 by insertion id.
        assertEquals(listOf("Boss", "Mother", "Heights", "Sister", "Partner"), rows())
        assertEquals(listOf("Resentment", "Resentment", "Fear", "Harm", "Sexual Misconduct"), rows(R.id.txt_type))
        assertEquals("Personal Relationships, Hidden Sex Relations", rows(R.id.txt_affects)[0])

        tapInRow("Heights", R.id.btn_edit)
        // Editing from this list keeps the entry's type, so the renamed Fear entry stays in its
        // place.
        assertEquals("Edit Fear", title())
        save("Crowds")
        idleUntil { rows() == listOf("Boss", "Mother", "Crowds", "Sister", "Partner") }

        tapMenu(R.id.action_delete_all_inv)
        answerDialog()
        idleUntil { names().isEmpty() && rows().isEmpty() }

        // Adding from this list starts a Resentment, stored as type 0.
        tapText(activity.getString(R.string.tools_add_inventory))
        assertEquals("Add Resentment", title())
        save("Landlord")
        idleUntil { rows() == listOf("Landlord") }
        assertEquals(listOf("0:Landlord"), names())
    }

    @Test
    fun deleteOffersUndoAndDeleteAllAsksFirst() {
        openAllInventory(0 to "Boss", 1 to "Heights")
        idleUntil { rows().size == 2 }
        tapInRow("Boss", R.id.btn_delete)
        assertEquals(listOf("Heights"), rows())
        tapText("Undo")
        pass(5000)
        assertEquals(listOf("Boss", "Heights"), rows())
        assertEquals(2, names().size)
        tapInRow("Boss", R.id.btn_delete)
        // The second delete has no undo, so once the snackbar time passes only Heights is stored.
        pass(5000)
        idleUntil { names() == listOf("1:Heights") }

        tapMenu(R.id.action_delete_all_inv)
        // Declining the delete-all dialog leaves both the list and the table untouched.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("Heights"), rows())
        assertEquals(1, names().size)
    }

    @Test
    fun deleteRemovesTheTappedRowOnceAndUndoneRowsStayAfterAnotherDelete() {
        openAllInventory(0 to "Boss", 1 to "Heights", 2 to "Sister")
        idleUntil { rows().size == 3 }
        val bossDelete = rowViews().first().findViewById<View>(R.id.btn_delete)
        bossDelete.performClick()
        // Two clicks on one row's delete button must remove that row once, and not also the row
        // that moves into its place.
        bossDelete.performClick()
        pass(500)
        assertEquals(listOf("Heights", "Sister"), rows())

        // Another row is deleted while the undone row's snackbar is still closing.
        tapText("Undo")
        tapInRow("Sister", R.id.btn_delete)
        pass(5000)
        idleUntil { names() == listOf("0:Boss", "1:Heights") }
        assertEquals(listOf("Boss", "Heights"), rows())
    }
}
