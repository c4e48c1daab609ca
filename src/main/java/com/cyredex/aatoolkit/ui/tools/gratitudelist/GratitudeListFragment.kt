/*
 * Lists the stored gratitude entries and offers adding one or deleting all of them. onViewCreated
 * sets the list's layout manager, gets the view model and calls loadItems. loadItems asks the view
 * model for data, then observes its list for the view's lifetime, replacing the adapter and
 * toggling the empty hint on each update. The delete-all confirmation clears the table in a
 * coroutine and then calls loadItems again.
 */
package com.cyredex.aatoolkit.ui.tools.gratitudelist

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.launch

class GratitudeListFragment : BaseScopedFragment() {
    /**
     * Assigned in onViewCreated before loadItems runs; any earlier use throws.
     */
    private lateinit var gratitudeListViewModel: GratitudeListViewModel

    private class DeleteAllConfirmListener(private val builder : AlertDialog.Builder,
                                        private val fragment : GratitudeListFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.launch{
                // The database is opened with the dialog builder's context.
                InventoryDatabase.Companion(builder.context).getGratitudeListDao().deleteAll()

                // Reloads once deleteAll has finished.
                fragment.loadItems()
            }
        }
    }

    private object NoopClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }

    /**
     * Only the Yes button deletes; No uses the do-nothing listener and the dialog simply closes.
     */
    private fun deleteAllItems() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("You cannot undo this operation")
        builder.setPositiveButton("Yes", DeleteAllConfirmListener(builder,this))
        builder.setNegativeButton("No", NoopClickListener)
        builder.create().show()
    }

    private fun loadItems() {
        // getData is called first, then the list the view model exposes is observed.
        gratitudeListViewModel.getData()
        // Observing with viewLifecycleOwner delivers updates only while the view exists, which the
        // view!! calls inside rely on.
        gratitudeListViewModel.getGratitudes().observe(viewLifecycleOwner, Observer { gratitudes : List<GratitudeList> ->
            view!!.findViewById<RecyclerView>(R.id.recyclerview_gratitude_list).apply {
                // A new adapter is built for every emitted list instead of updating the previous
                // one.
                adapter = GratitudeListRecyclerViewAdapter(gratitudes as ArrayList<GratitudeList>)
            }
            // The hint is hidden while there are items and shown again when there are none.
            if (gratitudes.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.grat_list_hint_text).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.grat_list_hint_text).visibility = View.VISIBLE
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gratitude_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerview_gratitude_list).apply {
            // The layout manager is set once here; loadItems only swaps adapters.
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Scoped to this fragment, so the same view model is returned for as long as the fragment
        // lives, across configuration changes.
        gratitudeListViewModel = ViewModelProvider(this).get(GratitudeListViewModel::class.java)
        loadItems()

        val addGratitudeBtn = view.findViewById<FloatingActionButton>(R.id.add_gratitude_item)
        addGratitudeBtn.setOnClickListener {
            // No bundle is passed here, so the add screen opens without an existing item and a
            // save inserts a new entry.
            findNavController().navigate(R.id.openGratitudeItem)
        }
        TooltipCompat.setTooltipText(addGratitudeBtn, "Add Gratitude Item")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_gratitude_list,menu)
        return
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_all_gratitude_list -> {
                // Shows a confirmation first; nothing is deleted until Yes is pressed.
                deleteAllItems()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
