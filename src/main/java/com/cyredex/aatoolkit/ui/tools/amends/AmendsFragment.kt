/*
 * Shows the saved amends in a list, lets the user clear them all after a confirmation, and opens
 * the item screen to add one. In onViewCreated, the list gets its layout manager, the fragment
 * obtains AmendsViewModel and calls loadAmends. loadAmends asks the ViewModel to fetch and rebinds
 * the list on each result. The options menu leads to deleteAllAmends, whose dialog hands off to
 * DeleteAllListener. That listener deletes every row in a coroutine launched on the fragment and
 * then calls loadAmends again. amendsViewModel is lateinit, so it must be assigned before any call
 * to loadAmends.
 */
package com.cyredex.aatoolkit.ui.tools.amends

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.launch

class AmendsFragment : BaseScopedFragment() {

    private lateinit var amendsViewModel: AmendsViewModel

    /**
     * Keeps the builder only to reach its context for the database, and the fragment so it can
     * launch on it and reload afterwards.
     */
    private class DeleteAllListener(val builder: AlertDialog.Builder, val fragment: AmendsFragment):
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.launch {
                InventoryDatabase.Companion(builder.context).getAmendsDao().deleteAll()
                // Runs after deleteAll returns inside the same coroutine, so the fresh fetch reads
                // the already emptied table.
                fragment.loadAmends()
            }
        }
    }

    /**
     * Needs no body, because a tapped AlertDialog button closes the dialog by itself.
     */
    private object CancelClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private fun deleteAllAmends() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")
        builder.setPositiveButton("Yes", DeleteAllListener(builder, this))
        builder.setNegativeButton("No", CancelClickListener)
        builder.create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_amends, menu)
    }

    /**
     * Requests fresh data and rebinds the list. Each emission gets a new adapter over that list.
     * The hint text is hidden when the list has entries and shown when it is empty.
     */
    private fun loadAmends() {
        // Starts the fetch first, and the observer below receives its result once amends is set.
        amendsViewModel.getData()

        amendsViewModel.amends.observe(viewLifecycleOwner, { amends ->
            requireView().findViewById<RecyclerView>(R.id.recycler_view_amends).apply {
                // The adapter removes and reinserts rows in this same list object when the user
                // deletes or undoes.
                adapter = AmendsRecyclerViewAdapter(amends as ArrayList<Amends>)
            }
            if (amends.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.add_amends_hint_text).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.add_amends_hint_text).visibility = View.VISIBLE
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // true marks the delete-all item as handled, and any other item is left to the superclass.
        val result = when (item.itemId) {
            R.id.action_delete_all_amends -> {
                deleteAllAmends()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

        return result
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this call the fragment is not asked to build or handle the options menu, so
        // delete-all would never appear.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_amends, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set once here, while loadAmends swaps only the adapter.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_amends).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }

        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it is kept across
        // configuration changes.
        amendsViewModel = ViewModelProvider(this).get(AmendsViewModel::class.java)
        loadAmends()

        val addButton = requireView().findViewById<FloatingActionButton>(R.id.add_amends_button)
        // Uses the same action as a row tap in the adapter but passes no AMENDS_KEY bundle.
        addButton.setOnClickListener { findNavController().navigate(R.id.openAmendsItem) }

        TooltipCompat.setTooltipText(addButton, "Add Amends")

    }

}
