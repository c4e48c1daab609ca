/*
 * Binds a mutable list of Amends to rows that show a name and a done check, open the item screen
 * on tap, and remove the row from the delete icon. Removal is two-stage. The row leaves the list
 * and the screen at once, and the database delete runs only when the undo snackbar is dismissed
 * without its action. recentlyDeletedItem and recentlyDeletedPosition hold only the latest
 * removal, for undoDelete. Each snackbar's dismissal callback captures its own item. context is
 * captured when the first holder is created and is used later by the snackbar and the database
 * call.
 */
package com.cyredex.aatoolkit.ui.tools.amends

import android.content.Context
import android.graphics.Color
import android.util.Log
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
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AmendsRecyclerViewAdapter(private val amendsList: ArrayList<Amends>)
    : RecyclerView.Adapter<AmendsRecyclerViewAdapter.AmendsViewHolder>() {

    /**
     * Set in onCreateViewHolder, which always runs before any row can be clicked, so the click
     * paths find it initialised.
     */
    private lateinit var context: Context
    private lateinit var recentlyDeletedItem: Amends
    private var recentlyDeletedPosition: Int = 0

    class AmendsViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private fun deleteAmends(amends: Amends) {
        /**
         * GlobalScope ties this coroutine to neither the adapter nor the screen, so the delete
         * still runs after the user leaves.
         */
        GlobalScope.launch {
            InventoryDatabase.Companion(context).getAmendsDao().delete(amends)
        }
    }

    private fun undoDelete() {
        // Puts the item back at its old index: deleting index 2 of 5 rows leaves 4, and undo
        // restores it at 2, giving 5 again.
        amendsList.add(recentlyDeletedPosition, recentlyDeletedItem)
        notifyItemInserted(recentlyDeletedPosition)
        // Rebinds the rows from the insertion point onward, because each bound click listener
        // captured its position when it was bound.
        notifyItemRangeChanged(recentlyDeletedPosition, amendsList.size)
    }

    private fun showDeleteSnackbar (view: View, amends: Amends) {
        // The later setDuration(Snackbar.LENGTH_SHORT) replaces LENGTH_LONG.
        val snackbar = Snackbar
            .make(view, "Item deleted", Snackbar.LENGTH_LONG)
            .setAction(context.getString(R.string.undo_text)) {
                undoDelete() }
            .setDuration(Snackbar.LENGTH_SHORT)
            .setTextColor(Color.BLACK)
            .setActionTextColor(ContextCompat
                .getColor(context, R.color.lightBlue))

            .addCallback(object : Snackbar.Callback(){
                // Fires for every dismissal, including a tap on the undo action, which comes with
                // the action event.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // The item is only removed from the database when the undo action was not used
                    if (event != DISMISS_EVENT_ACTION) {
                        // A timeout, a swipe or a newer snackbar replacing this one all lead here
                        // and make the removal permanent.
                        deleteAmends(amends)
                        Log.d("AMENDS", "it was dismissed")
                    }
                }
            })
        snackbar.show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmendsViewHolder {
        // Keeps the context of the parent view for later Snackbar colors, strings and database
        // access.
        context = parent.context
        return AmendsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recyclerview_amends,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return amendsList.size
    }

    override fun onBindViewHolder(holder: AmendsViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.amends_name).text = amendsList[position].name

        // Comparing with true means null is treated the same as false, and the check stays hidden.
        if (amendsList[position].done == true)
            holder.itemView.findViewById<ImageView>(R.id.amends_done_check_rv).visibility = View.VISIBLE
        else
            holder.itemView.findViewById<ImageView>(R.id.amends_done_check_rv).visibility = View.INVISIBLE

        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time, which stays current only because removals
            // and inserts call notifyItemRangeChanged.
            val bundle = bundleOf("AMENDS_KEY" to amendsList[position])
            Navigation.findNavController(it).navigate(R.id.openAmendsItem, bundle)
            Log.d("AMENDS", "position clicked was $position")
        }

        holder.itemView.findViewById<ImageView>(R.id.amends_delete).setOnClickListener {
            // The row's current position; a row already removed and still animating out has none.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val clickedAmends = amendsList[position]
            // The row leaves the list and view immediately, while the database is touched only on
            // snackbar dismissal.
            amendsList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, amendsList.size)
            // Remembered so the undo action can restore this item at this index.
            recentlyDeletedItem = clickedAmends
            recentlyDeletedPosition = position
            showDeleteSnackbar(it, clickedAmends)
        }
    }
}
