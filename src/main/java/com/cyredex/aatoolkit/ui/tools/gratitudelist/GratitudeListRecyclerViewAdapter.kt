/*
 * Shows gratitude items as rows, opens an item's detail screen on tap, and deletes items with an
 * undo snackbar. A delete takes the row out of the in-memory list at once. The database row is
 * deleted only when the snackbar closes without its Undo action. Undo puts the remembered item
 * back at its old index. The context taken when holders are created is shared by the snackbar and
 * the database call.
 */
package com.cyredex.aatoolkit.ui.tools.gratitudelist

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
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GratitudeListRecyclerViewAdapter(private val gratitudeList: ArrayList<GratitudeList>): RecyclerView.Adapter<GratitudeListRecyclerViewAdapter.GratitudeViewHolder>(){

    /**
     * Set from the parent in onCreateViewHolder; the snackbar and deleteItem read it, and any
     * click implies a row was already created.
     */
    private lateinit var context: Context
    /**
     * Only the latest deletion is kept, so undoDeletion can restore just that one item at its old
     * index.
     */
    private lateinit var recentlyDeletedItem: GratitudeList
    private var recentlyDeletedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GratitudeViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_gratitude_list, parent, false)
        return GratitudeViewHolder(v)
    }

    override fun getItemCount(): Int = gratitudeList.size


    override fun onBindViewHolder(holder: GratitudeViewHolder, position: Int) {
        val itemView: TextView = holder.view.findViewById(R.id.gratitude_list_item)
        itemView.text = gratitudeList[position].item

        holder.view.setOnClickListener {
            val gratitudeListItem = gratitudeList[position]
            // The whole item goes under GRATITUDE_LIST_ITEM_KEY to the destination of the
            // openGratitudeItem action.
            val bundle = bundleOf(
                "GRATITUDE_LIST_ITEM_KEY" to gratitudeListItem
            )
            Navigation.findNavController(it).navigate(R.id.openGratitudeItem, bundle)
        }

        holder.view.findViewById<ImageView>(R.id.delete_gratitude_item).setOnClickListener {
            // The row's current position; a row already removed and still animating out has none.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = gratitudeList[position]
            gratitudeList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, gratitudeList.size)
            recentlyDeletedItem = item
            recentlyDeletedPosition = position
            showUndoSnackbar(it, item)
        }
    }



    private fun showUndoSnackbar(view: View, item: GratitudeList) {
        val snackbar = Snackbar.make(view, "Item deleted", Snackbar.LENGTH_LONG)
        snackbar.setAction(context.getString(R.string.undo_text)) { undoDeletion() }
        snackbar.setBackgroundTint(Color.WHITE)
        snackbar.setTextColor(Color.BLACK)
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.lightBlue))
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // A timeout, a swipe or a newer snackbar replacing this one all count as closing
                // without the action, so the database row is deleted; pressing Undo skips it.
                if (event != DISMISS_EVENT_ACTION) deleteItem(item)
            }
        })
        snackbar.show()
    }

    private fun undoDeletion() {
        // For example, deleting index 2 of five rows leaves four; undo inserts the item back at
        // index 2 and the later rows shift down by one.
        gratitudeList.add(recentlyDeletedPosition, recentlyDeletedItem)
        notifyItemInserted(recentlyDeletedPosition)
        notifyItemRangeChanged(recentlyDeletedPosition, gratitudeList.size)
    }

    private fun deleteItem(item: GratitudeList) {
        // GlobalScope ties the delete to no screen's lifecycle, so leaving the screen does not
        // cancel it.
        GlobalScope.launch {
            InventoryDatabase.Companion(context)
                .getGratitudeListDao()
                .deleteItem(item)
        }

    }




    class GratitudeViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
