/*
 * Binds each note to a row that shows its title, opens the note screen on tap and deletes the note
 * from the row's delete icon. A delete first removes the note only from the in-memory list and
 * offers an undo snackbar. Undo puts the note back at the same index, while any other dismissal
 * removes it from the database in a background coroutine. The list is the one the fragment passed
 * in, so removals here change it directly.
 */
package com.cyredex.aatoolkit.ui.tools.notes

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
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.data.db.Note
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotesRecyclerViewAdapter(private val notesList: ArrayList<Note>) : RecyclerView.Adapter<
    NotesRecyclerViewAdapter.NoteViewHolder>() {

    /**
     * Holds only the latest removed note and its index; each delete overwrites both, and
     * undoDelete reads them.
     */
    private lateinit var recentlyDeletedItem: Note
    private var recentlyDeletedPosition: Int = 0
    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind, and used for the
     * snackbar and the database.
     */
    private lateinit var context: Context

    class NoteViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_notes, parent, false)
        return NoteViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.view.findViewById<TextView>(R.id.note_title).text = notesList[position].title
        holder.view.setOnClickListener { view ->
            val bundle = bundleOf("NOTE_KEY" to notesList[position])
            Navigation.findNavController(view).navigate(
                R.id.openNote, bundle
            )
        }
        holder.view.findViewById<ImageView>(R.id.deleteNote).setOnClickListener { view ->
            // The row's current position; a row already removed and still animating out has none.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val note = notesList[position]
            notesList.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed index on, so their tap listeners capture the
            // shifted positions; deleting index 1 of 5 leaves four rows, and the row that was
            // index 2 now opens as index 1.
            notifyItemRangeChanged(position, notesList.size)
            recentlyDeletedItem = note
            recentlyDeletedPosition = position
            showDeleteSnackbar(view, note)
        }
    }

    private fun showDeleteSnackbar(view: View, note: Note) {
        val deletedMessage = "Item deleted"
        val snackBar = Snackbar.make(
            view, deletedMessage, Snackbar.LENGTH_LONG)
        snackBar.setAction(context.getString(R.string.undo_text)) {
            undoDelete()
        }
        snackBar.setActionTextColor(Color.WHITE)
        snackBar.setTextColor(Color.BLACK)
        snackBar.setBackgroundTint(ContextCompat.getColor(context, R.color.lightBlue))
        snackBar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // onDismissed also fires after the undo action, with the action event; any other
                // dismissal deletes from the database.
                if (event != DISMISS_EVENT_ACTION){
                    deleteNote(note)
                }
            }
        })

        snackBar.show()
    }

    private fun undoDelete() {
        notesList.add(
            recentlyDeletedPosition,
            recentlyDeletedItem
        )
        // Reinserting at the old index and rebinding from there undoes the shifts made by the
        // delete.
        notifyItemInserted(recentlyDeletedPosition)
        notifyItemRangeChanged(recentlyDeletedPosition, notesList.size)
    }

    private fun deleteNote(note: Note){
        // GlobalScope keeps the database delete running even after the adapter's screen is gone.
        GlobalScope.launch {
            context.let{
                InventoryDatabase.Companion(it).noteDao().delete(note)
            }
        }
    }

    override fun getItemCount() = notesList.size
}
