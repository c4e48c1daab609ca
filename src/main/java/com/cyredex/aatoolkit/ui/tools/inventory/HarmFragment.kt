/*
 * Lists harm entries and opens the add screen for a new one. The view model is fetched, told to
 * load with getData, and its harmList is observed with the view's lifecycle. Each emission
 * installs a fresh InventoryRecyclerViewAdapter over the emitted list.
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

class HarmFragment : BaseScopedFragment() {

    private lateinit var inventoryViewModel: InventoryViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_harm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view_harm)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // ViewModelProvider(this) scopes the model to this fragment, so it is not shared with the
        // other inventory fragments.
        inventoryViewModel = ViewModelProvider(this).get(InventoryViewModel::class.java)
        inventoryViewModel.getData()
        inventoryViewModel.harmList.observe(viewLifecycleOwner, {
            // The cast requires the emitted list to be an ArrayList at runtime, otherwise it
            // throws ClassCastException.
            recyclerView.adapter = InventoryRecyclerViewAdapter(it as ArrayList<Inventory>)
        })

        view.findViewById<FloatingActionButton>(R.id.fab_harm).setOnClickListener {
            // Type 2 is the code AllInventoryAdapter labels "Harm", so the add screen starts with
            // this category.
            val bundle = bundleOf(
                "INVENTORY_TYPE_KEY" to 2
            )
            findNavController().navigate(R.id.actionAddInventory, bundle)
        }
        TooltipCompat.setTooltipText(view.findViewById<FloatingActionButton>(R.id.fab_harm), "Add Inventory")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
