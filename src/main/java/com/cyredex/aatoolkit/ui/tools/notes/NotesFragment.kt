/*
 * Shows the saved notes as a list and lets the user open, add or clear them. Once the view exists,
 * the fragment gets its NotesViewModel. observeNotes then asks the model to load and installs a
 * fresh NotesRecyclerViewAdapter for each list it emits, toggling a hint text on emptiness. The
 * delete-all menu item raises a confirmation dialog whose Yes button empties the database and
 * calls refreshNotes to reload.
 */
package com.cyredex.aatoolkit.ui.tools.notes

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Note
import com.cyredex.aatoolkit.utils.BaseScopedFragment

class NotesFragment : BaseScopedFragment() {

    /**
     * Set in onViewCreated before observeNotes first runs; observeNotes reads it, so it must not
     * be called earlier.
     */
    private lateinit var notesViewModel: NotesViewModel

    companion object {
        /**
         * Public entry so the delete-all listener can reload the list, since observeNotes is
         * private.
         */
        fun refreshNotes(notesFragment: NotesFragment){
            notesFragment.observeNotes()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this the options menu callbacks below are not called, so the delete-all item is
        // never shown.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view_notes).layoutManager = LinearLayoutManager(requireContext())
        // Scoped to the fragment rather than its view, so the model outlives recreation of the
        // view.
        notesViewModel = ViewModelProvider(this).get(NotesViewModel::class.java)
        observeNotes()
        view.findViewById<FloatingActionButton>(R.id.add_note_fab).setOnClickListener {
            // Opens the note screen with no NOTE_KEY argument, unlike a tapped row in the adapter.
            findNavController().navigate(R.id.openNote)
        }
        TooltipCompat.setTooltipText(view.findViewById<FloatingActionButton>(R.id.add_note_fab), "Add Note")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_notes, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_all_notes -> {
                deleteAllNotes()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Observes with the view lifecycle owner, so updates stop once the view is destroyed and
     * requireView inside stays valid while the observer is active.
     */
    private fun observeNotes() {
        notesViewModel.getData()
        notesViewModel.notes.observe(viewLifecycleOwner, Observer {
            // The new adapter wraps the emitted list itself, so its row deletions change that list
            // directly.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_notes).adapter = NotesRecyclerViewAdapter(it as ArrayList<Note>)
            // The hint is hidden as soon as at least one note exists, and shown again when none do.
            if (it.isNotEmpty()){
                requireView().findViewById<TextView>(R.id.notes_hint_text).visibility = View.INVISIBLE

            } else {
                requireView().findViewById<TextView>(R.id.notes_hint_text).visibility = View.VISIBLE
            }
        })
    }

    private fun deleteAllNotes() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")
        // Yes runs the database wipe and reload through DeleteAllClickListener; the builder is
        // passed so the listener can take its context.
        builder.setPositiveButton("Yes", DeleteAllClickListener(builder, this))

        builder.setNegativeButton("No", CancelClickListener)

        builder.create().show()
    }

}
