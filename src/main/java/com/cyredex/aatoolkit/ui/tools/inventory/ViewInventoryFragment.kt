/*
 * Shows one stored inventory entry, read from the INVENTORY_KEY argument, with labels chosen by
 * the INVENTORY_TYPE_KEY index. onViewCreated stores both arguments and then calls bindInventory,
 * which sets the action bar title and fills the screen's text views from four parallel label
 * arrays indexed by that type. The options menu forwards the same entry and type to the edit
 * screen, or confirms and deletes the entry through the inventory DAO in a coroutine before going
 * back. Both bindInventory and the delete need the entry to be non-null.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.launch

class ViewInventoryFragment : BaseScopedFragment() {
    /**
     * Entry being shown; null until onViewCreated reads the arguments, and it stays null if
     * INVENTORY_KEY is absent.
     */
    private var inventory: Inventory? = null
    /**
     * Index into the label arrays in bindInventory: 0 to 3 select a set of labels, and any other
     * value yields empty labels.
     */
    private var inventoryType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_view_inventory, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                // Passes on the same entry and type this screen was given, so the edit screen
                // starts from this entry; PAGE_TYPE_KEY is fixed at 1 here.
                val bundle = bundleOf(
                    "INVENTORY_KEY" to inventory,
                    "INVENTORY_TYPE_KEY" to inventoryType,
                    "PAGE_TYPE_KEY" to 1
                )
                findNavController()
                    .navigate(R.id.actionEditInventory, bundle)
                true
            }

            R.id.action_settings -> {
                true
            }

            R.id.action_delete -> {
                showDeleteDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the Inventory object passed as an argument.
        val args: Bundle? = arguments
        // The cast keeps null when the key is absent, but bindInventory then requires a non-null
        // value.
        inventory = args?.get("INVENTORY_KEY") as Inventory?
        inventoryType = args?.getInt("INVENTORY_TYPE_KEY") ?: 0

        // Must run after both fields are set, since it reads them, and after the view exists,
        // since it calls requireView.
        bindInventory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_view_inventory, container, false)
    }

    private fun showDeleteDialog() {
        // Configure the alert dialog properties.
        val builder = AlertDialog.Builder(context).apply {
            setTitle("Are you sure?")
            setMessage("You cannot undo this operation")

            // Define behavior for the positive (delete) button.
            setPositiveButton("Yes") { _, _ ->
                // Launch a coroutine to delete the current inventory item from the database.
                launch {
                    val inventoryDb = InventoryDatabase.Companion(context).inventoryDao()
                    // Requires the non-null entry loaded in onViewCreated; a null entry throws
                    // here.
                    inventoryDb.delete(inventory!!)
                    // Leaves this screen once the delete call returns, going back to the previous
                    // destination.
                    requireActivity().onBackPressed()
                }
            }

            // Define behavior for the negative (cancel) button.
            setNegativeButton("No") { _, _ ->
                // No action needed.
            }
        }

        // Display the dialog.
        builder.create().show()
    }

    private fun bindInventory() {
        // Map inventory types to their corresponding string representation
        val arrInventoryType = arrayOf("Resentment", "Fear", "Harm", "Sexual Misconduct")

        // Set the title of the action bar with the inventory type
        (activity as MainActivity).supportActionBar?.title =
            "${inventory!!.name} (${arrInventoryType.getOrElse(inventoryType) { "" }})"

        // Get references to the views that will display the inventory items
        val view = requireView()

        // Map inventory types to their corresponding name headers
        val arrNameHeader = arrayOf("I'm resentful at", "I'm fearful of", "Who did I hurt?", "Who did I harm?")
        val textViewNameHeader = view.findViewById<TextView>(R.id.txtNameHeader)
        // The same index selects from each parallel array, so a new type needs an entry at the
        // same position in all four arrays.
        textViewNameHeader.text = arrNameHeader.getOrElse(inventoryType) { "" }

        val textViewName = view.findViewById<TextView>(R.id.txtName)
        textViewName.text = inventory?.name

        // Map inventory types to their corresponding description headers
        val arrDescriptionHeader = arrayOf("The cause", "Why do I have the fear", "What did I do?", "What did I do?")
        val textViewDescriptionHeader = view.findViewById<TextView>(R.id.txtDescriptionHeader)
        textViewDescriptionHeader.text = arrDescriptionHeader.getOrElse(inventoryType) { "" }

        val textViewDescription = view.findViewById<TextView>(R.id.txtDescription)
        textViewDescription.text = inventory?.description

        // Map inventory types to their corresponding affects headers
        val arrAffectsHeader = arrayOf(
            "Affects my (Which part of self is affected)",
            "Affects my (Which part of self caused the fear)",
            "Affects my (Which part of self caused the hurt)",
            "Affects my (Which part of self caused the harm)"
        )
        val textViewAffectsHeader = view.findViewById<TextView>(R.id.txtAffectsHeader)
        textViewAffectsHeader.text = arrAffectsHeader.getOrElse(inventoryType) { "" }

        val textViewAffects = view.findViewById<TextView>(R.id.txtAffects)

        // One slot per affects flag, with an empty string for a false or null flag so the filter
        // below drops it; the order here is the order shown.
        val arrItems = arrayOf(
            if (inventory?.selfEsteem == true) "Self Esteem" else "",
            if (inventory?.personalRelationships == true) "Personal Relationships" else "",
            if (inventory?.material == true) "Material" else "",
            if (inventory?.emotional == true) "Emotional" else "",
            if (inventory?.acceptableSexRelations == true) "Acceptable Sex Relations" else "",
            if (inventory?.hiddenSexRelations == true) "Hidden Sex Relations" else "",
            if (inventory?.social == true) "Social" else "",
            if (inventory?.security == true) "Security" else "",
            if (inventory?.sexual == true) "Sexual" else ""
        )

        // Filter out empty items and join the rest with a comma
        val filteredItems = arrItems.filter { it.isNotEmpty() }.joinToString(", ") { it }
        // Example: if only selfEsteem and material are true, the text is "Self Esteem, Material";
        // if no flag is true, it is empty.
        textViewAffects.text = filteredItems

        // Update UI elements with inventory data.
        val textViewAffectsNotes = view.findViewById<TextView>(R.id.txtAffectsNotes)
        // The remaining fields are copied as stored, with no per-type labels.
        textViewAffectsNotes.text = inventory?.affectsNotes

        val textViewSelfish = view.findViewById<TextView>(R.id.txtSelfish)
        textViewSelfish.text = inventory?.natureSelfish

        val textViewDishonest = view.findViewById<TextView>(R.id.txtDishonest)
        textViewDishonest.text = inventory?.natureDishonest

        val textViewSsf = view.findViewById<TextView>(R.id.txtSsf)
        textViewSsf.text = inventory?.natureSSF

        val textViewInconsiderate = view.findViewById<TextView>(R.id.txtInconsiderate)
        textViewInconsiderate.text = inventory?.natureInconsiderate

        val textViewAdditionalNotes = view.findViewById<TextView>(R.id.txtAdditionalNotes)
        textViewAdditionalNotes.text = inventory?.natureNotes
    }
}
