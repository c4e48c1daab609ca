/*
 * Shows a form for adding or editing one inventory entry of one of four kinds, with its title and
 * labels chosen from the type and page arguments. onViewCreated reads the arguments, then sets the
 * labels and fills the fields from any passed entry. Saving from the button or the menu only
 * checks the name and navigates back; the row itself is written in onPause, which rebuilds the
 * entry from the form and inserts or updates it on a background coroutine. The delete menu item
 * appears only when an entry was passed, and it asks for confirmation before removing the row and
 * navigating back. Both save and delete choose their destination from the list type.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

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
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddInventoryFragment : BaseScopedFragment() {

    /**
     * Entry kind from the arguments, 0 to 3, which picks the labels in setupLabels and is passed
     * back under INVENTORY_TYPE_KEY when navigating; any other value leaves every label empty.
     */
    private var inventoryType = 0
    /**
     * Entry being edited, read from INVENTORY_KEY, or null for a new one. When it is non-null,
     * saveData updates instead of inserting and the delete item stays visible; saveData sets it
     * after the first insert.
     */
    private var inventory: Inventory? = null
    /**
     * A value of 1 turns the title from Add into Edit; any other value keeps Add.
     */
    private var pageType = 0
    /**
     * A value of 0 navigates back with actionSaveInventory; any other value uses
     * actionSaveInventoryToAllList.
     */
    private var listType = 0
    private val tag = AddInventoryFragment::class.simpleName
    /**
     * Built from the form by readFormInputs; each reader calls that first, since reading it before
     * the first build throws.
     */
    private lateinit var newInventory: Inventory

    /**
     * Runs when the user confirms deletion. The builder is kept only for its context, which is
     * used to open the database.
     */
    private class DeleteConfirmListener(private val builder: AlertDialog.Builder, private val fragment: AddInventoryFragment) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Deletes inside the fragment's launch, then navigates back the same way save does.
            // The !! relies on the delete item being hidden whenever inventory is null.
            fragment.launch {
                InventoryDatabase.Companion(builder.context).inventoryDao().delete(fragment.inventory!!)

                val bundle = bundleOf("INVENTORY_TYPE_KEY" to fragment.inventoryType)

                if(fragment.listType == 0) {
                    fragment.findNavController().navigate(R.id.actionSaveInventory, bundle)
                } else {
                    fragment.findNavController().navigate(R.id.actionSaveInventoryToAllList, bundle)
                }
            }
        }
    }

    /**
     * Does nothing; the dialog closes by itself when a button is pressed.
     */
    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    /**
     * Only the Yes button deletes; No or dismissing the dialog leaves the entry untouched.
     */
    private fun confirmDelete() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")
        builder.setPositiveButton("Yes", DeleteConfirmListener(builder, this))
        builder.setNegativeButton("No", CancelListener)
        builder.create().show()
    }

    /**
     * Reads every field and check box into a new Inventory in the constructor's positional order:
     * type, name, description, the nine check boxes, then the notes and fault texts. The id is not
     * set here; saveData assigns it. This must run while the view exists, because requireView
     * throws otherwise.
     */
    private fun readFormInputs() {
        val name = requireView().findViewById<TextInputEditText>(R.id.edit_text_name).text.toString()
        val description = requireView().findViewById<TextInputEditText>(R.id.edit_text_description).text.toString()
        val selfEsteem = requireView().findViewById<CheckBox>(R.id.check_self_esteem).isChecked
        val persRel = requireView().findViewById<CheckBox>(R.id.check_pers_rel).isChecked
        val material = requireView().findViewById<CheckBox>(R.id.check_material).isChecked
        val emotional = requireView().findViewById<CheckBox>(R.id.check_emotional).isChecked
        val accSexRel = requireView().findViewById<CheckBox>(R.id.check_acc_sex_rel).isChecked
        val hidSexRel = requireView().findViewById<CheckBox>(R.id.check_hid_sex_rel).isChecked
        val social = requireView().findViewById<CheckBox>(R.id.check_social).isChecked
        val security = requireView().findViewById<CheckBox>(R.id.check_security).isChecked
        val sexual = requireView().findViewById<CheckBox>(R.id.check_sexual).isChecked
        val column3Notes = requireView().findViewById<TextInputEditText>(R.id.edit_text_column3_notes).text.toString()
        val faultSelfish = requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_selfish).text.toString()
        val faultDishonest = requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_dishonest).text.toString()
        val faultSsf = requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_ssf).text.toString()
        val faultInconsiderate = requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_inconsiderate).text.toString()
        val faultNotes = requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_notes).text.toString()

        newInventory = Inventory(  inventoryType,
            name,
            description,
            selfEsteem,
            persRel,
            material,
            emotional,
            accSexRel,
            hidSexRel,
            social,
            security,
            sexual,
            column3Notes,
            faultSelfish,
            faultDishonest,
            faultSsf,
            faultInconsiderate,
            faultNotes
        )
    }

    /**
     * Asks the input method service to hide the keyboard for the window that owns the given view,
     * with no extra flags.
     */
    private fun hideSoftKeyboard(context: Context, view: View) {
        val inputMethodManager: InputMethodManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken, 0
        )
    }

    /**
     * Does nothing when the fragment has no view or no activity.
     */
    private fun Fragment.hideKeyboard() {
        view?.let { fragmentView -> activity?.let { hideSoftKeyboard(it, fragmentView) } }
    }

    /**
     * Writes nothing to the database; leaving the screen triggers onPause, which stores the entry.
     * An empty name instead puts an error on the name field and scrolls to the top so the error is
     * visible. A name of only spaces passes this check.
     */
    private fun save() {
        readFormInputs()

        if(newInventory.name != "") {
            val bundle = bundleOf("INVENTORY_TYPE_KEY" to inventoryType)

            if(listType == 0) {
                findNavController().navigate(R.id.actionSaveInventory, bundle)
            } else {
                findNavController().navigate(R.id.actionSaveInventoryToAllList, bundle)
            }
        } else {
            requireView().findViewById<TextInputEditText>(R.id.edit_text_name).error = "This is required"
            requireView().findViewById<ScrollView>(R.id.scrollView).scrollTo(0,0)
        }
    }

    /**
     * An existing record keeps its id so the DAO updates that row; without one the form becomes a
     * new row. The context is read before the launch, while the fragment is still attached.
     */
    private fun saveData() {
        val context = context
        // GlobalScope is not tied to the fragment, so the write is not cancelled when the fragment
        // is destroyed. If the context was null, nothing is written.
        GlobalScope.launch {
            Log.d(tag, "save data called with: ${newInventory.name}")
            context?.let {
                if (inventory != null) {
                    // Copies the loaded id so that update targets the existing row.
                    newInventory.id = inventory!!.id
                    InventoryDatabase.Companion(it).inventoryDao().update(newInventory)
                } else {
                    // The stored entry is kept as the loaded one, so a later pause updates it.
                    newInventory.id = InventoryDatabase.Companion(it).inventoryDao().insert(newInventory).toInt()
                    inventory = newInventory
                    Log.d(tag, "Record added ${newInventory.name}")
                }
            }
        }

    }

    /**
     * Copies the passed entry into the form; with no entry, the fields keep their layout defaults.
     * The ?. calls and ?: false are needed because inventory is a mutable property, so the null
     * check does not smart-cast it.
     */
    private fun populateFields() {
        if(inventory != null) {
            requireView().findViewById<TextInputEditText>(R.id.edit_text_name).setText(inventory?.name)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_description).setText(inventory?.description)
            requireView().findViewById<CheckBox>(R.id.check_self_esteem).isChecked = inventory?.selfEsteem ?: false
            requireView().findViewById<CheckBox>(R.id.check_pers_rel).isChecked = inventory?.personalRelationships ?: false
            requireView().findViewById<CheckBox>(R.id.check_material).isChecked = inventory?.material ?: false
            requireView().findViewById<CheckBox>(R.id.check_emotional).isChecked = inventory?.emotional ?: false
            requireView().findViewById<CheckBox>(R.id.check_acc_sex_rel).isChecked = inventory?.acceptableSexRelations ?: false
            requireView().findViewById<CheckBox>(R.id.check_hid_sex_rel).isChecked = inventory?.hiddenSexRelations ?: false
            requireView().findViewById<CheckBox>(R.id.check_social).isChecked = inventory?.social ?: false
            requireView().findViewById<CheckBox>(R.id.check_security).isChecked = inventory?.security ?: false
            requireView().findViewById<CheckBox>(R.id.check_sexual).isChecked = inventory?.sexual ?: false
            requireView().findViewById<TextInputEditText>(R.id.edit_text_column3_notes).setText(inventory?.affectsNotes)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_selfish).setText(inventory?.natureSelfish)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_dishonest).setText(inventory?.natureDishonest)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_ssf).setText(inventory?.natureSSF)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_inconsiderate).setText(inventory?.natureInconsiderate)
            requireView().findViewById<TextInputEditText>(R.id.edit_text_fault_notes).setText(inventory?.natureNotes)
        }
    }

    /**
     * Sets the action bar title, the name hint, the description hint and the third-column text
     * from inventoryType. For example, type 1 with pageType 1 starts as Add Fear and becomes Edit
     * Fear. The activity must be a MainActivity, or the casts throw.
     */
    private fun setupLabels() {
        var pageTitle = ""
        when(inventoryType) {
            0 -> pageTitle = "Add Resentment"
            1 -> pageTitle = "Add Fear"
            2 -> pageTitle = "Add Harm"
            3 -> pageTitle = "Add Sexual Misconduct"
        }

        if(pageType == 1) {
            val supportActionBar = (activity as MainActivity).supportActionBar
            supportActionBar?.let {
                // The edit titles differ from the add titles only in the first word, so Add Harm
                // becomes Edit Harm.
                pageTitle = pageTitle.replace("Add", "Edit")
                it.title = pageTitle
            }
        } else {
            val supportActionBar = (activity as MainActivity).supportActionBar
            supportActionBar?.let {
                it.title = pageTitle
            }
        }


        var nameLabel = ""
        when(inventoryType) {
            0 -> nameLabel  = "I'm resentful at"
            1 -> nameLabel  = "I'm fearful of"
            2 -> nameLabel  = "Who did I hurt?"
            3 -> nameLabel  = "Who did I harm?"
        }
        requireView().findViewById<TextInputLayout>(R.id.text_name).hint = nameLabel

        var descriptionLabel = ""
        when(inventoryType) {
            0 -> descriptionLabel  = "The cause"
            1 -> descriptionLabel  = "Why do I have the fear"
            2 -> descriptionLabel  = "What did I do?"
            3 -> descriptionLabel  = "What did I do?"
        }
        requireView().findViewById<TextInputLayout>(R.id.text_description).hint = descriptionLabel

        var column3Label = ""
        when(inventoryType) {
            0 -> column3Label  = "Affects my (Which part of self is affected)"
            1 -> column3Label  = "Affects my (Which part of self caused the fear)"
            2 -> column3Label  = "Affects my (Which part of self caused the hurt)"
            3 -> column3Label = "Affects my (Which part of self caused the harm)"
        }
        column3Label.also { requireView().findViewById<TextView>(R.id.text_column3_desc).text = it }

    }

    /**
     * Save and delete are handled here; settings is consumed without any action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                save()
                true
            }
            R.id.action_settings -> true
            R.id.action_delete -> {
                confirmDelete()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides and disables delete when there is no stored entry to remove.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {

        if(inventory==null) {
            menu.findItem(R.id.action_delete).apply {
                isVisible = false
                isEnabled = false
            }
        }

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Stores the form each time the fragment pauses, including after save navigates away. The
     * entry is written only when the name is not empty, so a blank form is dropped.
     */
    override fun onPause() {
        super.onPause()
        readFormInputs()

        if(newInventory.name != "") {
            saveData()
        }

        Log.d(tag, "onPause called")
        hideKeyboard()
    }

    /**
     * The arguments are read before setupLabels and populateFields, because both depend on them.
     * With no arguments, the type, page and list values stay 0 and inventory stays null, which
     * gives a new resentment entry.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            // get returns null when the key is absent, and the cast to Inventory? accepts that.
            inventory = get("INVENTORY_KEY") as Inventory?
            inventoryType = getInt("INVENTORY_TYPE_KEY")
            pageType = getInt("PAGE_TYPE_KEY")
            listType = getInt("LIST_TYPE_KEY")
        }

        setupLabels()

        populateFields()

        view.findViewById<Button>(R.id.saveButton).setOnClickListener { save() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers the options menu so that onCreateOptionsMenu and onPrepareOptionsMenu are
        // called.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_inventory, menu)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_inventory, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
