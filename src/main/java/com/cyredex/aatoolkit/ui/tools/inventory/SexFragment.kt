/*
 * Shows the inventory view model's sexList as a vertical list and offers a button that opens the
 * add-inventory screen. Once the view exists, it sets the list's layout manager, gets the view
 * model, asks it to load data, and then replaces the adapter each time sexList emits. The observer
 * is tied to viewLifecycleOwner, so it only updates the list while the view is alive. The add
 * button navigates with type code 3 in its bundle.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.utils.BaseScopedFragment

class SexFragment : BaseScopedFragment() {

    private lateinit var inventoryViewModel: InventoryViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sex, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSex).layoutManager = LinearLayoutManager(requireContext())

        // ViewModelProvider(this) scopes the view model to the fragment rather than to its view,
        // so a rebuilt view reuses it and calls getData() again.
        inventoryViewModel = ViewModelProvider(this).get(InventoryViewModel::class.java)

        // initial data load
        inventoryViewModel.getData()

        // attach an observer..
        inventoryViewModel.sexList.observe(viewLifecycleOwner, {
            // A new adapter is built for each emission, and the cast throws if the emitted list is
            // not an ArrayList.
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSex).adapter =
        InventoryRecyclerViewAdapter(it as ArrayList<Inventory>)
        })

        requireView().findViewById<FloatingActionButton>(R.id.addInventoryFab).apply {
            setOnClickListener{
                // Passes type 3 under INVENTORY_TYPE_KEY to the destination of actionAddInventory.
                val bundle = bundleOf("INVENTORY_TYPE_KEY" to 3)
                findNavController().navigate(R.id.actionAddInventory, bundle)
            }
            TooltipCompat.setTooltipText(this, "Add Inventory")
        }

    }
}
