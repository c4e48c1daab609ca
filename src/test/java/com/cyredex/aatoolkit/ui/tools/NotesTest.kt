/*
 * Exercises the notes screens with the note DAO as the source of truth, comparing each stored
 * title, text and creation date. Besides the add, edit, undo and delete paths, it checks that a
 * blank title blocks saving. It also checks that deleting rows one after another commits the
 * earlier ones, while the last stays pending until its snackbar closes.
 */
package com.cyredex.aatoolkit.ui.tools

import android.view.View
import android.widget.EditText
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.data.db.Note
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotesTest : AppTestSupport() {
    private val hint = "No notes yet. Tap + to add one."
    private val dao get() = InventoryDatabase.Companion(RuntimeEnvironment.getApplication()).noteDao()
    /**
     * Triples of title, text and dateCreated, in the order getAll returns them.
     */
    private fun notes() = runBlocking { dao.getAll() }.map { Triple(it.title, it.text, it.dateCreated) }
    private fun deleteRow(title: String) {
        (findText(title)!!.parent as View).findViewById<View>(R.id.deleteNote).performClick()
        settle()
    }
    /**
     * pass is given 5000 so the delete snackbar has run out before the next check.
     */
    private fun snackbarTimesOut() = pass(5000)

    private fun openNotes() {
        startApp()
        activity.findViewById<View>(R.id.toolsFragment).performClick()
        tapText("Notes")
    }

    @Test
    fun notesListAddEditAndDelete() {
        openNotes()
        assertEquals("Notes", title())
        assertNotNull(findText(hint))
        runBlocking { dao.insert(Note("Step work", "Page 64", "Mon, 1 Jan 2024 10:00")) }

        activity.findViewById<View>(R.id.add_note_fab).performClick()
        settle()
        assertEquals("New Note", title())
        // The delete action is hidden while the note is new.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.action_delete).isVisible)
        type(R.id.noteTitleText, "Call sponsor")
        // Leaving the app and coming back stores the new note once; later pauses update it.
        controller.pause().resume()
        idleUntil { notes().size == 2 }
        activity.onBackPressed()
        idleUntil { findText("Call sponsor") != null && findText("Step work") != null }
        assertNull(findText(hint))

        tapText("Step work")
        assertEquals("Step work", title())
        assertNotNull(findText("Mon, 1 Jan 2024 10:00"))
        type(R.id.noteText, "Page 86")
        tapMenu(R.id.action_save)
        // Save returns to the notes list at once, and the edit must keep the seeded creation date.
        assertEquals(R.id.notesFragment, destination())
        idleUntil { notes().contains(Triple("Step work", "Page 86", "Mon, 1 Jan 2024 10:00")) }
        assertEquals(2, notes().size)

        idleUntil { findText("Step work") != null }
        deleteRow("Step work")
        assertNull(findText("Step work"))
        tapText("Undo")
        // After Undo and the snackbar's time, the note is still listed and still stored.
        snackbarTimesOut()
        assertNotNull(findText("Step work"))
        assertEquals(2, notes().size)

        tapText("Call sponsor")
        tapMenu(R.id.action_delete)
        answerDialog()
        idleUntil { destination() == R.id.notesFragment && findText("Call sponsor") == null && findText("Step work") != null }
        assertEquals(listOf("Step work"), notes().map { it.first })

        tapMenu(R.id.action_delete_all_notes)
        answerDialog()
        idleUntil { findText("Step work") == null }
        assertEquals(emptyList<Any>(), notes())
    }

    @Test
    fun blankTitleIsRequiredAndNothingIsSaved() {
        openNotes()
        activity.findViewById<View>(R.id.add_note_fab).performClick()
        settle()
        type(R.id.noteText, "No title")
        // With only body text, save puts the required error on the title and stays on the add
        // form.
        activity.findViewById<View>(R.id.saveNoteButton).performClick()
        settle()
        assertEquals("This is required", activity.findViewById<EditText>(R.id.noteTitleText).error)
        assertEquals(R.id.addNoteFragment, destination())
        // Backing out of a form with no title must store nothing, unlike the pause path that
        // stores a titled note.
        activity.onBackPressed()
        settle()
        assertEquals(R.id.notesFragment, destination())
        assertEquals(emptyList<Any>(), notes())
    }

    @Test
    fun rowDeletedWithoutUndoIsDeletedWhenTheSnackbarCloses() {
        runBlocking { listOf("A", "B", "C").forEach { dao.insert(Note(it, "", "d")) } }
        openNotes()
        idleUntil { findText("C") != null }
        // A and C are deleted back to back. The second delete commits A while C is only hidden, so
        // the store reads B, C until the snackbar closes and then only B.
        deleteRow("A")
        deleteRow("C")
        idleUntil { notes().map { it.first } == listOf("B", "C") }
        snackbarTimesOut()
        idleUntil { notes().map { it.first } == listOf("B") }
        assertNotNull(findText("B"))
    }
}
