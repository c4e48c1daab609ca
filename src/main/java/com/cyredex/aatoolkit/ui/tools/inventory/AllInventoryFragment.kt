/*
 * Lists all inventory entries and offers a button to add the first one and a menu action to delete
 * them all. onViewCreated asks InventoryViewModel to load and attaches a new adapter for each
 * emitted list. The delete action opens a confirmation dialog. Its Yes handler,
 * DeleteAllConfirmListener, clears the table and then follows the refreshAllInventoryFragment
 * action.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.ui.MainActivity
import com.cyredex.aatoolkit.utils.BaseScopedFragment

class AllInventoryFragment : BaseScopedFragment() {

    private lateinit var inventoryViewModel: InventoryViewModel



    /**
     * Nothing is deleted here: No goes to a handler that does nothing, and Yes goes to
     * DeleteAllConfirmListener, which uses this fragment for its coroutine scope and navigation.
     */
    private fun deleteAllInventory() {
        val dialogBuilder = AlertDialog.Builder(context)

// set message of alert dialog
        dialogBuilder.setTitle("Are you sure?")
        dialogBuilder.setMessage("You cannot undo this operation")
            .setPositiveButton("Yes", DeleteAllConfirmListener(dialogBuilder, this))
            .setNegativeButton("No", CancelClickListener)
// create dialog box
        val alert = dialogBuilder.create()
        alert.show()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_inventory_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).supportActionBar?.title = "Inventory"
        val allInventoryRecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_all_inventory)
        allInventoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        inventoryViewModel = ViewModelProvider(this).get(InventoryViewModel::class.java)
        inventoryViewModel.getData()
        inventoryViewModel.allInventoryList.observe(viewLifecycleOwner, Observer {
                // The cast requires the ViewModel to emit an ArrayList. A fresh adapter replaces
                // the old one on every emission instead of updating it.
                val adapter = AllInventoryAdapter(it as ArrayList<Inventory>)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_all_inventory).adapter = adapter
            // The hint and add button start visible and are hidden once any entry exists; this
            // observer never makes them visible again if the list later becomes empty.
            if (it.isNotEmpty()){
                requireView().findViewById<TextView>(R.id.txt_all_inventory_hint).visibility = View.INVISIBLE
                requireView().findViewById<Button>(R.id.all_inv_add_button).visibility = View.INVISIBLE
            }

        })

        requireView().findViewById<Button>(R.id.all_inv_add_button).setOnClickListener {
            this.findNavController().navigate(R.id.addInventoryFromAllInventory)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is not called and the delete-all menu item never
        // appears.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_all_inventory, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_delete_all_inv ->{
                deleteAllInventory()
                true
            }else -> super.onOptionsItemSelected(item)
        }

    }



}
