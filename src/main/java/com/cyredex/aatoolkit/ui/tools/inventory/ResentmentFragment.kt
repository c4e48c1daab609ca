/*
 * Shows resentment inventory entries in a vertical list and offers a button to add one. On view
 * creation it gets a fragment-scoped InventoryViewModel, has it load all lists, and observes only
 * the resentment list. It builds a new adapter on every emission.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

class ResentmentFragment : BaseScopedFragment() {

    private lateinit var inventoryViewModel: InventoryViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resentment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view_resentment).layoutManager = LinearLayoutManager(requireContext())

        // Scoped to this fragment, so other fragments get their own ViewModel instances and loads.
        inventoryViewModel = ViewModelProvider(this).get(InventoryViewModel::class.java)

        // Runs on every view creation and starts all five loads, even though this screen reads
        // only the resentment one.
        inventoryViewModel.getData()

        inventoryViewModel.resentmentList.observe(viewLifecycleOwner) {
            // The cast requires the emitted list to be an ArrayList, because the adapter edits it
            // in place; any other List type throws ClassCastException.
            view.findViewById<RecyclerView>(R.id.recycler_view_resentment).adapter = InventoryRecyclerViewAdapter(it as ArrayList<Inventory>)
            // The hint is only ever hidden here and is not shown again if a later list is empty.
            if (it.isNotEmpty()) view.findViewById<TextView>(R.id.inventory_hint_text).visibility = View.INVISIBLE
        }

        view.findViewById<FloatingActionButton>(R.id.addInventoryButton).setOnClickListener {
            findNavController().navigate(
                R.id.actionAddInventory,
                bundleOf("INVENTORY_TYPE_KEY" to 0)
            )
        }

        TooltipCompat.setTooltipText(
            view.findViewById<FloatingActionButton>(R.id.addInventoryButton),
            "Add Inventory"
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
