/*
 * Shows a form for one Amends record, either a new one or one passed in under the "AMENDS_KEY"
 * argument, and stores it in the Room database through amendsDao. The write happens in onPause,
 * not in save(). save() only checks the name and navigates back, and leaving the screen pauses the
 * fragment. onPause then gathers the form into newAmends and inserts or updates it. After an
 * insert the new record becomes existingAmends, so later pauses update the same row, and the
 * delete menu item removes a stored record after a confirmation dialog.
 */
package com.cyredex.aatoolkit.ui.tools.amends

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
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import com.cyredex.aatoolkit.utils.DateUtilsKt.formatDate
import com.cyredex.aatoolkit.utils.DateUtilsKt.now
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

class AddAmendsFragment : BaseScopedFragment() {

    private val tag = AddAmendsFragment::class.simpleName
    /**
     * Null means a new record; it decides insert versus update, whether delete is shown and the
     * title, and is replaced by the inserted record after the first save.
     */
    private var existingAmends: Amends? = null
    /**
     * Assigned only by collectFormData, which every reader calls first; reading it before that
     * throws.
     */
    private lateinit var newAmends : Amends
    /**
     * Fixed when the fragment is constructed; it is formatted as the created date and is also what
     * the done checkbox writes as the completed date.
     */
    private val createdDate: Date = now()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the fragment takes part in options menu creation.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_inventory, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Deleting only applies to a stored record, so the item is hidden and disabled while a new
        // one is being created.
        if (existingAmends == null) {
            val item = menu.findItem(R.id.action_delete)
            item.isVisible = false
            item.isEnabled = false
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_add_amends, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumed without any action.
            R.id.action_settings -> true
            R.id.action_save -> {
                save()
                true
            }
            R.id.action_delete -> {
                showDeleteConfirmation()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before populateFields, which relies on it to choose between an empty form and a
        // filled one.
        existingAmends = arguments?.get("AMENDS_KEY") as Amends?

        val activity = activity as MainActivity
        activity.supportActionBar?.title = if (existingAmends?.name != null) existingAmends?.name else "New Amends"

        // Fields are filled before the checkbox listener is attached, so restoring a saved done
        // state does not overwrite the stored completed date.
        populateFields()

        //done box listener
        requireView().findViewById<CheckBox>(R.id.check_amends_done).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // Checking the box writes createdDate, in the same pattern as the created date,
                // into the completed-date field that collectFormData later reads.
                requireView().findViewById<TextView>(R.id.text_amends_completed_date).text = formatDate(createdDate, "EEE, d MMM yyyy HH:mm", Locale.getDefault())
                requireView().findViewById<TextView>(R.id.text_date_completed_header).visibility = View.VISIBLE
            } else {
                // Unchecking clears it to an empty string, which populateFields later treats like
                // a missing date.
                requireView().findViewById<TextView>(R.id.text_amends_completed_date).text = ""
                requireView().findViewById<TextView>(R.id.text_date_completed_header).visibility = View.INVISIBLE
            }
        }

        //save button
        requireView().findViewById<Button>(R.id.button_save_amends).setOnClickListener {save()}
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including the one caused by navigating back in save(); only a name
        // that is exactly empty skips the write, so a name of spaces is still saved.
        collectFormData()
        //start by checking the name, if it isn't blank then save data
        if (newAmends.name !="") {saveData()}
        Log.d(tag, "onPause called")
        hideFragmentKeyboard(this)
    }

    /**
     * Public accessor for the construction time used as the created date.
     */
    fun getCreatedDate(): Date {
        return createdDate
    }

    private fun showDeleteConfirmation() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")

        builder.setPositiveButton("Yes") { _: DialogInterface, _: Int ->
            launch {
                InventoryDatabase.Companion(builder.context).amendsDao.delete(existingAmends!!)

                findNavController().navigate(R.id.returnToAmendsList)
            }
        }
        // An empty handler just dismisses the dialog.
        builder.setNegativeButton("No") { _: DialogInterface, _: Int ->

        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun collectFormData() {
        //map the form data to the object
        val name = requireView().findViewById<TextInputEditText>(R.id.edit_text_amends_name).text.toString()
        val reason = requireView().findViewById<TextInputEditText>(R.id.edit_text_amends_reason).text.toString()
        val done = requireView().findViewById<CheckBox>(R.id.check_amends_done).isChecked
        // The created date is formatted again from createdDate on each collection instead of being
        // read from text_amends_create_date.
        val dateCreated = formatDate(createdDate, "EEE, d MMM yyyy HH:mm", Locale.getDefault())
        // Empty when the box was never checked, otherwise whatever populateFields or the checkbox
        // listener last wrote.
        val dateCompleted = requireView().findViewById<TextView>(R.id.text_amends_completed_date).text.toString()

        newAmends = Amends(name, reason, done, dateCreated, dateCompleted)
    }

    private fun hideSoftKeyboard(context: Context, view: View) {
        // standard method used to close the virtual keyboard if it's open on the screen
        val inputManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun hideFragmentKeyboard(fragment: Fragment) {
        val view = fragment.view
        // Skips the call once the view is gone, since its window token is needed; the activity
        // serves as the context.
        if (view != null) {
            fragment.activity?.let { hideSoftKeyboard(it, view) }
        }
    }

    private fun save() {
        collectFormData()
        // Uses the same exactly-empty check as onPause; on failure the form stays open with an
        // error on the name field instead of navigating.
        if (newAmends.name != "") {
            // Nothing is written here; navigating away pauses this fragment and onPause saves.
            findNavController().navigate(R.id.returnToAmendsList)

        } else {
            requireView().findViewById<TextInputEditText>(R.id.edit_text_amends_name).error = "This is required"
        }
    }

    private fun saveData() {
        // GlobalScope keeps the write running after the fragment is gone; the context is read
        // before the launch, while the fragment is still attached.
        val context = context ?: return
        GlobalScope.launch {
            Log.d(tag, "save data called with: ${newAmends.name}")
            //Room Database save

            if (existingAmends != null) {

                //ensure that the id gets passed to newAmends
                newAmends.id = existingAmends!!.id


                // The update passes no created date, so the stored one is kept.
                InventoryDatabase.Companion(context).amendsDao.update(
                    newAmends.id,
                    newAmends.name,
                    newAmends.reason,
                    newAmends.done,
                    newAmends.dateCompleted
                )
            } else {
                // The stored amends is kept as the existing one, so a later pause updates it.
                newAmends.id = InventoryDatabase.Companion(context).amendsDao.insert(newAmends).toInt()
                existingAmends = newAmends
                Log.d(tag, "Record added ${newAmends.name}")
            }
        }
    }

    private fun populateFields() {
        //GUI
        //hide the date headers if the saved dates are missing or blank
        if (existingAmends?.dateCreated == null) {
            // The created header is hidden only when the date is null; an empty string still shows
            // it.
            requireView().findViewById<TextView>(R.id.text_datecreated_header).visibility = View.INVISIBLE
        }
        if (existingAmends?.dateCompleted == null) {
            requireView().findViewById<TextView>(R.id.text_date_completed_header).visibility = View.INVISIBLE
        } else {
            // An empty completed date, as written by unchecking the box, counts as missing too.
            if (existingAmends!!.dateCompleted == "") {
                requireView().findViewById<TextView>(R.id.text_date_completed_header).visibility = View.INVISIBLE
            }

        }

        existingAmends?.let {
            requireView().findViewById<TextInputEditText>(R.id.edit_text_amends_name).setText(it.name)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_amends_reason).setText(it.reason)
            // done may be null on a stored record and then shows as unchecked.
            requireView().findViewById<CheckBox>(R.id.check_amends_done).isChecked = it.done ?: false
            requireView().findViewById<TextView>(R.id.text_amends_create_date).setText(it.dateCreated)
            requireView().findViewById<TextView>(R.id.text_amends_completed_date).setText(it.dateCompleted)
        }
    }


}
