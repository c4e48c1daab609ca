/*
 * Drives the step 4 inventory screen against the inventory DAO. The screen is a ViewPager with
 * four tabs, each listing one inventory type. Tests seed entries, open the screen from the tools
 * tab, then use the per-type list and add-button ids to act on a tab and read its rows. They cover
 * add, view, edit and delete per type, the labels each type uses on the form and the detail
 * screen, required-name validation with saving on leave, and list delete with undo and delete-all.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InventoryTest : AppTestSupport() {
    /**
     * Indexed by inventory type 0 to 3 in tab order Resentment, Fear, Harm, Sex; fabs follows the
     * same order.
     */
    private val lists = listOf(R.id.recycler_view_resentment, R.id.recycler_view_fear, R.id.recycler_view_harm, R.id.recyclerViewSex)
    private val fabs = listOf(R.id.addInventoryButton, R.id.fab_fear, R.id.fab_harm, R.id.addInventoryFab)

    private fun dao() = InventoryDatabase.Companion(activity).inventoryDao()
    private fun names() = runBlocking { dao().getAllItemsByTypeAndId() }.map { "${it.type}:${it.name}" }
    private fun seed(vararg items: Pair<Int, String>) = runBlocking {
        // All seeded entries share these flags, which the detail screen shows as "Self Esteem,
        // Social".
        items.forEach { dao().insert(Inventory(it.first, it.second, "why", true, false, false, false, false, false, true, false, false, "", "", "", "", "", "")) }
    }

    private fun openInventory(vararg items: Pair<Int, String>) {
        startApp()
        seed(*items)
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        tapText("Step 4 Inventory")
        idleUntil { activity.findViewById<TabLayout>(R.id.tabLayout) != null }
    }

    private fun tab() = activity.findViewById<ViewPager>(R.id.viewpagerInventory).currentItem
    private fun rows(type: Int): List<String> {
        // A tab's list may be absent from the view tree, in which case it reads as having no rows
        // rather than failing.
        val list = activity.findViewById<RecyclerView>(lists[type]) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.inventory_title).text.toString() }
    }
    private fun hint(id: Int) = activity.findViewById<TextInputLayout>(id).hint.toString()
    private fun tapId(id: Int) { activity.findViewById<View>(id).performClick(); settle() }
    private fun deleteRow(type: Int, name: String) {
        val list = activity.findViewById<RecyclerView>(lists[type])
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.inventory_title).text.toString() == name }
            .findViewById<View>(R.id.deleteButton).performClick()
        pass(500)
    }

    @Test
    fun job9_tabsAddViewEditDeleteAndViewAll() {
        openInventory(0 to "Boss", 1 to "Heights", 2 to "Sister", 3 to "Partner")
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Resentment", "Fear", "Harm", "Sex"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        idleUntil { rows(0) == listOf("Boss") }
        tapText("Fear")
        idleUntil { rows(1) == listOf("Heights") }

        tapId(R.id.fab_fear)
        assertEquals("Add Fear", title())
        type(R.id.edit_text_name, "Spiders")
        // Material and Social are ticked so the detail screen later reads "Material, Social".
        activity.findViewById<CheckBox>(R.id.check_material).isChecked = true
        activity.findViewById<CheckBox>(R.id.check_social).isChecked = true
        // Pausing stores the new Fear before save is pressed; the later save must not add a second
        // row, since the list shows only Heights and Spiders.
        controller.pause().resume()
        idleUntil { names().size == 5 }
        tapId(R.id.saveButton)
        idleUntil { rows(1) == listOf("Heights", "Spiders") }
        // After saving, the pager stays on the Fear tab.
        assertEquals(1, tab())

        tapText("Spiders")
        assertEquals("Spiders (Fear)", title())
        assertEquals("I'm fearful of", text(R.id.txtNameHeader))
        assertEquals("Material, Social", text(R.id.txtAffects))

        tapMenu(R.id.action_edit)
        assertEquals("Edit Fear", title())
        assertEquals("Spiders", text(R.id.edit_text_name))
        type(R.id.edit_text_description, "webs")
        tapId(R.id.saveButton)
        idleUntil { rows(1) == listOf("Heights", "Spiders") }
        // getFearItems()[1] is Spiders here, after Heights; the edit stored the new description on
        // that row.
        assertEquals("webs", runBlocking { dao().getFearItems() }[1].description)

        tapText("Spiders")
        tapMenu(R.id.action_delete)
        answerDialog()
        idleUntil { rows(1) == listOf("Heights") }
        // Deleting from the detail screen after confirmation removes only Spiders.
        assertEquals(listOf("0:Boss", "1:Heights", "2:Sister", "3:Partner"), names())

        tapMenu(R.id.action_view_all_inventory)
        idleUntil { activity.findViewById<View>(R.id.recycler_view_all_inventory) != null }
    }

    @Test
    fun eachTabAddsAndViewsItsOwnTypeWithThatTypesLabels() {
        openInventory(0 to "Boss", 1 to "Heights", 2 to "Sister", 3 to "Partner")
        val types = listOf("Resentment", "Fear", "Harm", "Sexual Misconduct")
        val names = listOf("I'm resentful at", "I'm fearful of", "Who did I hurt?", "Who did I harm?")
        val causes = listOf("The cause", "Why do I have the fear", "What did I do?", "What did I do?")
        // All four affects headers share this prefix and differ only in the part given per type.
        val affects = listOf("is affected", "caused the fear", "caused the hurt", "caused the harm").map { "Affects my (Which part of self $it)" }
        // For each tab, the seeded row is opened and its detail labels checked, then back must
        // return to the same tab. A new entry is then added through that tab's button, and the
        // form's hints must match the detail labels.
        listOf("Resentment", "Fear", "Harm", "Sex").forEachIndexed { i, tabName ->
            tapText(tabName)
            idleUntil { rows(i).size == 1 }
            val seeded = rows(i)[0]
            tapText(seeded)
            assertEquals(listOf("$seeded (${types[i]})", names[i], causes[i], affects[i], "Self Esteem, Social"),
                listOf(title(), text(R.id.txtNameHeader), text(R.id.txtDescriptionHeader), text(R.id.txtAffectsHeader), text(R.id.txtAffects)))
            activity.onBackPressed()
            settle()
            assertEquals(i, tab())
            tapId(fabs[i])
            assertEquals(listOf("Add ${types[i]}", names[i], causes[i], affects[i]),
                listOf(title(), hint(R.id.text_name), hint(R.id.text_description), text(R.id.text_column3_desc)))
            type(R.id.edit_text_name, "New$i")
            tapId(R.id.saveButton)
            // A new entry sorts after the seeded one of its type, and the pager must stay on tab
            // i.
            idleUntil { tab() == i && rows(i) == listOf(seeded, "New$i") }
        }
        // Stored order is type then id, so each seeded entry precedes the one added on its tab.
        assertEquals(listOf("0:Boss", "0:New0", "1:Heights", "1:New1", "2:Sister", "2:New2", "3:Partner", "3:New3"), names())
    }

    @Test
    fun nameIsRequiredAndABlankFormIsNeverSaved() {
        openInventory(2 to "Sister")
        tapText("Harm")
        tapId(R.id.fab_harm)
        // Saving an empty Harm form sets the required error and keeps the add form open.
        tapId(R.id.saveButton)
        assertEquals("This is required", activity.findViewById<EditText>(R.id.edit_text_name).error?.toString())
        assertEquals("Add Harm", title())
        type(R.id.edit_text_description, "no name")
        // Leaving an add form that has a description but no name stores nothing.
        activity.onBackPressed()
        settle()
        tapText("Sister")
        tapMenu(R.id.action_edit)
        type(R.id.edit_text_name, "")
        // Clearing the name of an existing entry is refused the same way, and leaving keeps the
        // stored name.
        tapId(R.id.saveButton)
        assertEquals("This is required", activity.findViewById<EditText>(R.id.edit_text_name).error?.toString())
        activity.onBackPressed()
        settle()
        assertEquals(listOf("2:Sister"), names())
        // Leaving a form that has a name saves it.
        activity.onBackPressed()
        settle()
        tapId(R.id.fab_harm)
        type(R.id.edit_text_name, "Brother")
        activity.onBackPressed()
        settle()
        idleUntil { names() == listOf("2:Sister", "2:Brother") }
    }

    @Test
    fun listDeleteOffersUndoAndDeleteAllAsksFirst() {
        openInventory(0 to "Boss", 0 to "Mother", 1 to "Heights")
        idleUntil { rows(0).size == 2 }
        deleteRow(0, "Boss")
        assertEquals(listOf("Mother"), rows(0))
        tapText("Undo")
        pass(5000)
        // Undo puts Boss back in first place, and the table still holds all 3 entries.
        assertEquals(listOf("Boss", "Mother"), rows(0))
        assertEquals(3, names().size)
        deleteRow(0, "Boss")
        assertNull(findText("Boss"))
        // Without undo, Boss is gone from the screen at once and from the table after the snackbar
        // time.
        pass(5000)
        idleUntil { names() == listOf("0:Mother", "1:Heights") }

        tapMenu(R.id.action_delete_all_inventory)
        // The negative answer cancels delete-all; the positive one empties the table and shows the
        // empty hint on the first tab.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, names().size)
        tapMenu(R.id.action_delete_all_inventory)
        answerDialog()
        idleUntil { names().isEmpty() && rows(0).isEmpty() && findText(activity.getString(R.string.tools_inventory_hint)) != null }
    }
}
