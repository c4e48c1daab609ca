/*
 * Shows inventory entries as titled rows; tapping a row opens its detail screen and the delete
 * button removes it. Deletion happens in two steps: the row leaves the in-memory list at once and
 * a snackbar offers undo, and the database delete runs only when that snackbar closes without undo
 * being pressed. Undo depends on the item and index saved at delete time.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

/**
 * Deletes and undos edit the given list in place, so the caller's list object reflects them.
 */
class InventoryRecyclerViewAdapter(private val inventoryList: ArrayList<Inventory>) : RecyclerView.Adapter<InventoryRecyclerViewAdapter.InventoryViewHolder>() {

    /**
     * Set in onCreateViewHolder from the parent; the snackbar and database calls use it, and they
     * can only run after a row has been created.
     */
    private lateinit var context: Context
    /**
     * Only the latest deletion is held; each delete overwrites this and the position, and undo
     * restores whatever they hold at that moment.
     */
    private lateinit var recentlyDeletedItem: Inventory
    private var recentlyDeletedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
        context = parent.context
        return InventoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.recyclerview_inventory, parent, false
                )
        )
    }

    override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {
        holder.view.findViewById<TextView>(R.id.inventory_title).text = inventoryList[position].name
        holder.view.setOnClickListener {
            // This index is fixed when the row is bound, which is why deletes and undos rebind the
            // rows that shift.
            val selectedInventory : Inventory = inventoryList[position]
            val bundle = bundleOf("INVENTORY_KEY" to selectedInventory, "INVENTORY_TYPE_KEY" to selectedInventory.type)
            Navigation.findNavController(it).navigate(R.id.actionViewInventory, bundle)
        }
        holder.view.findViewById<ImageView>(R.id.deleteButton).setOnClickListener {
            // The row's current position; a row already removed and still animating out has none.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val itemToDelete : Inventory = inventoryList[position]
            inventoryList.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds every row from the removed index onward, so their tap listeners pick up
            // their new indices: removing row 2 of 5 leaves 4, and the former row 3 is rebound as
            // row 2.
            notifyItemRangeChanged(position, inventoryList.size)
            recentlyDeletedItem = itemToDelete
            recentlyDeletedPosition = position
            showDeleteSnackbar(it, itemToDelete)
        }
    }

    override fun getItemCount() : Int{
        return inventoryList.size
    }

    class InventoryViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private fun showDeleteSnackbar(view: View, item: Inventory) {
        val snackbar = Snackbar.make(
            view,
            "Item deleted",
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(context.getString(R.string.undo_text)) {
            undoDelete()
        }
        /**
         * This replaces the LENGTH_LONG passed to make, so the snackbar stays up only for the
         * short duration.
         */
        snackbar.setDuration(Snackbar.LENGTH_SHORT)
        snackbar.setTextColor(Color.BLACK)
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.lightBlue))
        /**
         * Any dismissal other than pressing undo, such as timing out, a swipe or being replaced by
         * another snackbar, commits the delete.
         */
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // The item is only removed from the database if the deletion was not undone
                if (event != DISMISS_EVENT_ACTION){
                    deleteInventory(item)
                }
            }
        })
        snackbar.show()
    }

    private fun undoDelete() {
        // Reinserts at the saved index and rebinds from there onward, mirroring the removal steps.
        inventoryList.add(recentlyDeletedPosition, recentlyDeletedItem)
        notifyItemInserted(recentlyDeletedPosition)
        notifyItemRangeChanged(recentlyDeletedPosition, inventoryList.size)
    }

    private fun deleteInventory(item : Inventory){
        // GlobalScope keeps the delete running on a background dispatcher even after this
        // adapter's screen is gone.
        GlobalScope.launch {
            InventoryDatabase.Companion(context).inventoryDao().delete(item)
        }
    }

}
