/*
 * Shows a form for one gratitude entry, either a new one or one passed in the arguments, and
 * stores its text with a formatted creation time in the database. onViewCreated reads any passed
 * entry into existingItem. That field then decides the title, the prefilled fields, whether delete
 * is offered and whether saving updates or inserts. The write itself happens in onPause: the save
 * button and the save menu action only check the text and navigate back, and leaving the screen
 * pauses it, which reads the field again and stores it.
 */
package com.cyredex.aatoolkit.ui.tools.gratitudelist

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
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import com.cyredex.aatoolkit.utils.DateUtilsKt.formatDate
import com.cyredex.aatoolkit.utils.DateUtilsKt.now
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddGratitudeListItemFragment : BaseScopedFragment() {
    private val tag = AddGratitudeListItemFragment::class.simpleName

    /**
     * Rebuilt from the text field by readInput each time it runs. It must be assigned before
     * saveData or the empty-text checks read it, which is why onPause and validateAndSave both
     * call readInput first.
     */
    private lateinit var newGratitudeItem: GratitudeList
    /**
     * Set from the arguments in onViewCreated, and again after the first insert in saveData; null
     * means the form is for a new entry.
     */
    private var existingItem: GratitudeList? = null

    /**
     * Taken once when the fragment is created, so every readInput on this screen stamps the same
     * time, however many times the screen pauses.
     */
    private val createdDate: Date = now()

    /**
     * Only the Yes button deletes, through DeleteConfirmListener; No closes the dialog without
     * doing anything.
     */
    private fun deleteItem() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")
        builder.setPositiveButton("Yes", DeleteConfirmListener(builder,this))
        builder.setNegativeButton("No", NoopClickListener)
        builder.create().show()

    }

    /**
     * Keeps the builder for its context, and the fragment for its stored entry and its navigation
     * controller.
     */
    private class DeleteConfirmListener(private val builder : AlertDialog.Builder,
                                        private val fragment : AddGratitudeListItemFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.launch{
                // existingItem is forced non-null here. onPrepareOptionsMenu hides and disables
                // the delete action while it is null, so this runs only for an opened or already
                // inserted entry.
                InventoryDatabase.Companion(builder.context).getGratitudeListDao().deleteItem(fragment.existingItem!!)
                // Runs in the same coroutine after the delete call returns, so the list is shown
                // only once the delete has been issued.
                fragment.findNavController().navigate(R.id.returnToGratitudeList)
            }

        }
    }

    private object NoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        this.setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_inventory,menu)
        return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_gratitude_list_item, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readInput(){
        // view!! assumes the view exists, which holds from onViewCreated until onDestroyView;
        // onPause falls inside that range.
        val item = view!!.findViewById<TextInputEditText>(R.id.gratitude_item_text).text.toString()
        // The pattern gives weekday, day, short month, four-digit year and 24-hour time, in the
        // device's default locale.
        val dateCreated = formatDate(createdDate, "EEE, d MMM yyyy HH:mm", Locale.getDefault())

        newGratitudeItem = GratitudeList(item,dateCreated)
    }

    /**
     * Hides the soft keyboard for the window of the given view; 0 passes no extra hide flags.
     */
    private fun Context.hideKeyboard(view: View){
        val imm = getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun Fragment.hideKeyboard(){
        // Does nothing when the view or the activity is already gone.
        view?.let {activity?.hideKeyboard(it)}
    }

    /**
     * Writes nothing itself. Non-empty text navigates back, and the resulting onPause does the
     * save. Empty text keeps the screen open and shows an error on the field.
     */
    private fun validateAndSave(){
        readInput()
        if (newGratitudeItem.item != "") {
            findNavController().navigate(R.id.returnToGratitudeList)
        } else {
            view!!.findViewById<TextInputEditText>(R.id.gratitude_item_text).error = "This is required"
        }
    }

    // updates the opened entry, or inserts a new one when none was opened
    private fun saveData() {
        // This is not tied to the fragment's lifecycle, so the write can keep running after the
        // screen is left during onPause. The context is read before the launch, while the fragment
        // is still attached.
        val context = context
        GlobalScope.launch {
            Log.d(tag,"save data called with: ${newGratitudeItem.item}")

            context?.let {
                if (existingItem != null) {
                    // Example: an opened entry with id 7 gives newGratitudeItem id 7. Only that id
                    // and the new text are passed to updateItem, so the freshly formatted date is
                    // not sent.
                    newGratitudeItem.id = existingItem!!.id
                    InventoryDatabase.Companion(it).getGratitudeListDao().updateItem(newGratitudeItem.id, newGratitudeItem.item)
                } else {
                    // The stored item is kept as the existing one, so a later pause updates it.
                    newGratitudeItem.id = InventoryDatabase.Companion(it).getGratitudeListDao().insertItem(newGratitudeItem).toInt()
                    existingItem = newGratitudeItem
                    Log.d(tag,"Record added ${newGratitudeItem.item}")
                }
            }
        }
    }

    private fun populateFields() {
        // hide created field if there is no original date
        if (existingItem?.dateCreated == null) {
            // INVISIBLE keeps the header's space in the layout while hiding it.
            view!!.findViewById<TextView>(R.id.text_grat_date_created_header).visibility = View.INVISIBLE
        }

        if (existingItem != null) {
            view!!.findViewById<TextInputEditText>(R.id.gratitude_item_text).setText(existingItem?.item)
            view!!.findViewById<TextView>(R.id.text_grat_date_created).text = existingItem?.dateCreated
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                validateAndSave()
                true
            }
            R.id.action_delete -> {
                deleteItem()
                true
            }
            // Settings is consumed without any action.
            R.id.action_settings -> {
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Runs on every pause, including the one caused by navigating back after validateAndSave and
     * the one caused by leaving the app. Any non-empty text is therefore saved even without
     * pressing save. Empty text writes nothing and leaves a stored entry unchanged.
     */
    override fun onPause() {
        super.onPause()
        readInput()
        if (newGratitudeItem.item != "") saveData()
        Log.d(tag,"onPause called")
        // The keyboard is hidden only after the text has been read and the save started.
        hideKeyboard()

    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        // Delete is offered only when there is an entry to delete.
        if (existingItem == null) {
            val menuItem = menu.findItem(R.id.action_delete)
            menuItem.isVisible = false
            menuItem.isEnabled = false
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // With no arguments or no such key, existingItem stays null and the screen acts as a
            // new-entry form.
            existingItem = it.get("GRATITUDE_LIST_ITEM_KEY") as GratitudeList?
        }

        // Falls back to "New Item" when no entry was passed. The cast below requires the host
        // activity to be MainActivity.
        val title = existingItem?.item ?: "New Item"
        (activity as MainActivity).supportActionBar?.title = title

        // Must follow the arguments read, so that existingItem is already set when the fields are
        // filled.
        populateFields()

        view.findViewById<Button>(R.id.gratitude_save_button).setOnClickListener { validateAndSave() }
    }
}
