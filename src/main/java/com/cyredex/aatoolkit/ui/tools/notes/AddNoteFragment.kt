/*
 * Lets the user create, edit or delete one note. onViewCreated reads an optional Note from the
 * NOTE_KEY argument into existingNote and fills the fields from it, and onPrepareOptionsMenu hides
 * delete when there is no such note. Saving works in two steps. The save button or menu item only
 * checks the title and navigates back to the note list. The write happens in onPause, which
 * rebuilds newNote from the fields and, if the title is not empty, inserts it or updates the
 * existing row on a GlobalScope coroutine. After the first insert the new note becomes
 * existingNote, so later pauses update it instead of inserting again.
 */
package com.cyredex.aatoolkit.ui.tools.notes

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.data.db.Note
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import com.cyredex.aatoolkit.utils.DateUtilsKt.formatDate
import com.cyredex.aatoolkit.utils.DateUtilsKt.now
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddNoteFragment : BaseScopedFragment() {
    private val logTag = AddNoteFragment::class.simpleName
    /**
     * This is taken once when the fragment is created, so every newNote this instance builds
     * carries the same timestamp. The update call does not pass the date at all.
     */
    private val currentDate = now()
    /**
     * Null means a new note. It is set from the arguments, or from newNote after its first insert.
     */
    private var existingNote: Note ?= null
    private lateinit var newNote: Note

    private fun showDeleteConfirmation() {
        AlertDialog.Builder(context).apply {
            setTitle("Are you sure?")
            setMessage("You cannot undo this operation")
            setPositiveButton("Yes") { _, _ ->
                launch {
                    val noteDao = InventoryDatabase.Companion(context).noteDao()
                    noteDao.delete(existingNote!!)
                    findNavController().navigate(R.id.returnToNoteList)
                }
            }
            setNegativeButton("No", CancelListener)
        }.create().show()
    }

    private fun buildNewNote() {
        val title = requireView().findViewById<TextInputEditText>(R.id.noteTitleText).text.toString()
        val note = requireView().findViewById<TextInputEditText>(R.id.noteText).text.toString()
        // Uses the device locale with a day-of-week, day, month, year and 24-hour time pattern.
        val note_date = formatDate(currentDate, "EEE, d MMM yyyy HH:mm", Locale.getDefault())
         newNote = Note(title, note, note_date)
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun hideKeyboardFor(fragment: Fragment) {
        fragment.view?.let { view ->
            fragment.activity?.let {
                hideKeyboard(it, view)
            }
        }
    }

    private fun saveNote() {
        buildNewNote()
        // Only validates here. The note itself is written by onPause when navigation leaves this
        // screen.
        if(newNote.title != "") {
            findNavController().navigate(R.id.returnToNoteList)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.noteTitleText).error =
                "This is required"
        }
    }

    private fun saveData() {
        // GlobalScope is not tied to the fragment, so the write can finish after the screen is
        // gone. The context is read before the launch, while the fragment is still attached.
        val context = context
        GlobalScope.launch {
            Log.d(logTag, "save data called with: ${newNote.title}")
            context?.let {
                if (existingNote != null) {
                    // Copying the id makes the update hit the row the note came from, and only the
                    // title and text are changed.
                    newNote.id = existingNote!!.id
                    val noteDao = InventoryDatabase.Companion(it).noteDao()
                    noteDao.update(newNote.id, newNote.title, newNote.text)
                } else {
                    val noteDao = InventoryDatabase.Companion(it).noteDao()
                    // The stored note is kept as the existing one, so a later pause updates it.
                    newNote.id = noteDao.insert(newNote).toInt()
                    existingNote = newNote
                    Log.d(logTag, "Record added ${newNote.title}")
                }
            }
        }
    }

    private fun populateFields() {
        // Hides the date header for a new note, which has no creation date to show.
        if (existingNote?.dateCreated == null) {
            requireView().findViewById<TextView>(R.id.textNotesDateCreatedHeader).visibility = View.INVISIBLE
        }
         existingNote?.let {
            requireView().findViewById<TextInputEditText>(R.id.noteTitleText).setText(it.title)
            requireView().findViewById<TextInputEditText>(R.id.noteText).setText(it.text)
            requireView().findViewById<TextView>(R.id.textNotesDateCreated).text = it.dateCreated
         }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                saveNote()
                return true
            }
            R.id.action_delete -> {
                showDeleteConfirmation()
                return true
            }
            R.id.action_settings -> {
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        buildNewNote()
        // An empty title skips the write, so leaving a blank new note stores nothing.
        if (newNote.title != "") saveData()
        Log.d(logTag, "onPause called")
        // Runs on every pause, including the one caused by navigating away after save or delete.
        hideKeyboardFor(this)
    }

    /**
     * Does nothing on click; the dialog button dismisses the dialog by itself.
     */
    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_note, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_inventory, menu)
     }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hide Delete Option
        if (existingNote == null) {
            // The item is both hidden and disabled, so the delete path, with its existingNote!!,
            // can't be reached for a new note.
            menu.findItem(R.id.action_delete).apply {
                    isVisible = false
                    isEnabled = false
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // The argument is optional. With no bundle or no NOTE_KEY entry, existingNote stays null
         // and the screen acts as a new note.
         existingNote = arguments?.get("NOTE_KEY") as Note?

        (activity as MainActivity).supportActionBar?.apply {
            title = when (existingNote?.title) {
                null -> "New Note"
                else ->  existingNote?.title
            }
         }

        // Runs after existingNote is set, because both the date header and the field contents
        // depend on it.
        populateFields()

        requireView().findViewById<Button>(R.id.saveNoteButton).apply {
            setOnClickListener {
               saveNote()
            }
        }
    }
 }
