package com.cyredex.aatoolkit.ui.tools.notes

import android.app.AlertDialog
import android.content.DialogInterface
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.launch

/**
 * Handles "Yes" in the delete-all dialog. The builder only supplies the context for the database.
 */
class DeleteAllClickListener (private val builder: AlertDialog.Builder, private val notesFragment: NotesFragment): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The deletion runs as a coroutine in the fragment's scope, and the list reloads after it.
        notesFragment.launch {
            InventoryDatabase.Companion(builder.context).noteDao().deleteAll()
            NotesFragment.refreshNotes(notesFragment)
        }
    }
}
