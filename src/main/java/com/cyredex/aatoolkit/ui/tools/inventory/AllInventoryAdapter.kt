/*
 * Shows inventory entries as cards in a RecyclerView, turning each entry's numeric type into
 * labels and its boolean flags into one comma-separated line. Edit navigates away with the entry
 * in a bundle. Delete removes the row from the in-memory list at once and shows a Snackbar with
 * Undo. The database row is deleted only when that Snackbar is dismissed by anything other than
 * its action, so Undo just puts the entry back into the list. The context captured when a holder
 * is created is reused by the Snackbar and the database call.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AllInventoryAdapter(private val inventoryList: ArrayList<Inventory>)
    : RecyclerView.Adapter<AllInventoryAdapter.InventoryViewHolder>() {

    /**
     * Only the latest deletion is kept: each Delete overwrites this and the saved position, and
     * undoDeletion reads both.
     */
    private lateinit var recentlyDeletedItem: Inventory
    private var recentlyDeletedPosition = 0
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any row, Snackbar or delete
     * can use it.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
        context = parent.context
        return InventoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_all_inventory, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {

        val item = inventoryList[position]

        // Type codes 0 to 3 map to Resentment, Fear, Harm and Sexual Misconduct, and any other
        // value leaves the label blank; the three headers below switch on the same codes.
        holder.view.findViewById<TextView>(R.id.txt_type).text = when (item.type) {
            0 -> "Resentment"
            1 -> "Fear"
            2 -> "Harm"
            3 -> "Sexual Misconduct"
            else -> ""
        }
        holder.view.findViewById<TextView>(R.id.txt_name_header).text = when (item.type) {
            0 -> "I'm resentful at"
            1 -> "I'm fearful of"
            2 -> "Who did I hurt?"
            3 -> "Who did I harm?"
            else -> ""
        }
        holder.view.findViewById<TextView>(R.id.txt_name).text = item.name
        holder.view.findViewById<TextView>(R.id.txt_description_header).text = when (item.type) {
            0 -> "The cause"
            1 -> "Why do I have the fear"
            2 -> "What did I do?"
            3 -> "What did I do?"
            else -> ""
        }
        holder.view.findViewById<TextView>(R.id.txt_description).text = item.description
        holder.view.findViewById<TextView>(R.id.txt_affects_header).text = when (item.type) {
            0 -> "Affects my (Which part of self is affected)"
            1 -> "Affects my (Which part of self caused the fear)"
            2 -> "Affects my (Which part of self caused the hurt)"
            3 -> "Affects my (Which part of self caused the harm)"
            else -> ""
        }
        // Each flag that is true adds its label and the rest add an empty string; a null flag
        // counts as unset because of the == true test. Example: selfEsteem and social true gives
        // "Self Esteem, Social" after the filter and joinToString's default ", " separator.
        var affectsList: List<String> = listOf(
            if (item.selfEsteem == true) "Self Esteem" else "",
            if (item.personalRelationships == true) "Personal Relationships" else "",
            if (item.material == true) "Material" else "",
            if (item.emotional == true) "Emotional" else "",
            if (item.acceptableSexRelations == true) "Acceptable Sex Relations" else "",
            if (item.hiddenSexRelations == true) "Hidden Sex Relations" else "",
            if (item.social == true) "Social" else "",
            if (item.security == true) "Security" else "",
            if (item.sexual == true) "Sexual" else ""
        )
        affectsList = affectsList.filter { it != "" }
        holder.view.findViewById<TextView>(R.id.txt_affects).text = affectsList.joinToString { it }
        holder.view.findViewById<TextView>(R.id.txt_affects_notes).text = item.affectsNotes
        holder.view.findViewById<TextView>(R.id.txt_selfish).text = item.natureSelfish
        holder.view.findViewById<TextView>(R.id.txt_dishonest).text = item.natureDishonest
        holder.view.findViewById<TextView>(R.id.txt_ssf).text = item.natureSSF
        holder.view.findViewById<TextView>(R.id.txt_inconsiderate).text = item.natureInconsiderate
        holder.view.findViewById<TextView>(R.id.txt_additional_notes).text = item.natureNotes

        // The entry is passed whole, so bundleOf needs Inventory to be a type a Bundle can hold,
        // or it throws IllegalArgumentException.
        holder.view.findViewById<Button>(R.id.btn_edit).setOnClickListener { view ->
            val bundle = bundleOf(
                "INVENTORY_KEY" to inventoryList[position],
                "INVENTORY_TYPE_KEY" to inventoryList[position].type,
                "PAGE_TYPE_KEY" to 1,
                "LIST_TYPE_KEY" to 1
            )
            Navigation.findNavController(view).navigate(R.id.actionEditInventoryFromAll, bundle)
        }

        holder.view.findViewById<Button>(R.id.btn_delete).setOnClickListener { view ->
            // The row's current position; a row already removed and still animating out has none.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val deletedItem = inventoryList[position]
            recentlyDeletedItem = deletedItem
            recentlyDeletedPosition = position
            // The list is changed before notifying, since RecyclerView reads the new size during
            // the removal.
            inventoryList.removeAt(position)

            notifyItemRemoved(position)
            // Rebinds the rows from the removed index onward so their click listeners capture
            // their new positions. Example: deleting row 2 of 5 shifts the old rows 3 and 4 down
            // to 2 and 3.
            notifyItemRangeChanged(position, inventoryList.size)
            showUndoSnackbar(view, deletedItem)
        }
    }

    class InventoryViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = inventoryList.size

    /**
     * Runs the DAO delete on GlobalScope, off the main thread and not bound to any screen's
     * lifecycle, so it still completes after the list is closed.
     */
    private fun deleteInventory(inventory: Inventory) {
        GlobalScope.launch {
            InventoryDatabase.Companion(context).inventoryDao().delete(inventory)
        }
    }

    /**
     * Each call makes a new Snackbar bound to its own item. Showing a second one dismisses the
     * first with a consecutive event, which commits the first deletion.
     */
    private fun showUndoSnackbar(view: View, item: Inventory) {
        val snackbar = Snackbar.make(view, "Item deleted", Snackbar.LENGTH_LONG)

        snackbar.setAction(
            context.getString(R.string.undo_text)
        ) {
            undoDeletion()
        }
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setTextColor(Color.BLACK)
        snackbar.setBackgroundTint(
            ContextCompat.getColor(
                context,
                R.color.lightBlue
            )
        )
        // Fires on every dismissal, including the one after Undo is pressed. That one comes with
        // the action event, so the entry stays in the database even if another row was deleted
        // since.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Timeout, swipe, replacement by a newer Snackbar and manual dismissal all land
                // here and remove the entry from the database.
                if (event != DISMISS_EVENT_ACTION) {
                    deleteInventory(item)
                }
            }
        })
        snackbar.show()
    }

    /**
     * Reinserts at the saved index. That index must not exceed the current list size, or add
     * throws IndexOutOfBoundsException.
     */
    private fun undoDeletion() {
        inventoryList.add(recentlyDeletedPosition, recentlyDeletedItem)
        notifyItemInserted(recentlyDeletedPosition)
        // As with deletion, rebinds the shifted rows so their edit listeners use current
        // positions.
        notifyItemRangeChanged(recentlyDeletedPosition, inventoryList.size)
    }
}
