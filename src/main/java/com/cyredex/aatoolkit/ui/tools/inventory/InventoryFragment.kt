/*
 * Hosts the inventory tabs: a ViewPager filled by InventoryPagerAdapter, with a TabLayout bound to
 * it, opening on the tab whose index arrives as the INVENTORY_TYPE_KEY argument. The options menu
 * either navigates to the view-all screen or asks for confirmation. On confirmation it launches a
 * coroutine in this fragment's scope, clears the rows through the inventory DAO and then navigates
 * to the refresh destination to redraw the tabs.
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
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.utils.BaseScopedFragment
import kotlinx.coroutines.launch

class InventoryFragment : BaseScopedFragment() {
    /**
     * Index of the tab to open first; onViewCreated never leaves it null, because a missing key or
     * bundle falls back to 0.
     */
    private var inventoryType: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected callbacks
        // are not called.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_inventory, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled here; any other id goes to the base class.
        return when (item.itemId) {
            R.id.action_delete_all_inventory -> {
                showDeleteAllDialog()
                true
            }

            R.id.action_view_all_inventory -> {
                findNavController()
                    .navigate(R.id.actionViewAllInventory)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize necessary components.
        val args: Bundle? = arguments
        // getInt already yields 0 for a missing key, and the elvis covers a null bundle, so both
        // cases open the first tab.
        inventoryType = args?.getInt("INVENTORY_TYPE_KEY") ?: 0

        // Set the adapter for the ViewPager.
        val adapter = InventoryPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.viewpagerInventory).adapter = adapter

        // Set up the TabLayout to work with the ViewPager.
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Binding after the adapter is set lets the TabLayout build its tabs from that adapter's
        // pages.
        tabLayout.setupWithViewPager(view.findViewById(R.id.viewpagerInventory))
        // getTabAt returns null for an index outside the tab range, for example one equal to the
        // tab count, so nothing is selected and the first tab stays current.
        inventoryType?.let { tabLayout.getTabAt(it)?.select() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_inventory, container, false)
    }

    private fun showDeleteAllDialog() {
        // Configure the alert dialog properties.
        val builder = AlertDialog.Builder(context).apply {
            setTitle("Are you sure?")
            setMessage("You cannot undo this operation")

            // Define behavior for the positive (delete all) button.
            setPositiveButton("Yes") { _, _ ->
                // Launch a coroutine to delete all inventory items from the database.
                launch {
                    // Navigation comes after deleteAll in the same coroutine, so it starts only
                    // once that call returns.
                    val inventory = InventoryDatabase.Companion(context).inventoryDao()
                    inventory.deleteAll()
                    // Reload this screen after deleting.
                    findNavController()
                        .navigate(R.id.refreshInventoryFragment)
                }
            }

            // Define behavior for the negative (cancel) button.
            setNegativeButton("No") { _, _ ->
                // No action needed.
            }
        }

        // Display the dialog.
        builder.create().show()
    }
}
