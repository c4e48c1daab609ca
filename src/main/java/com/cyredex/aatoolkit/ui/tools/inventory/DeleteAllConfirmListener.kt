/*
 * Confirms delete-all by launching a coroutine in the fragment's scope. It opens the database with
 * the dialog builder's context and deletes every inventory row. Only then does it navigate via
 * refreshAllInventoryFragment, so the reloaded screen reads the emptied table.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import kotlinx.coroutines.launch

internal class DeleteAllConfirmListener(
    private val builder: AlertDialog.Builder,
    private val fragment: AllInventoryFragment
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.launch {
            val db = InventoryDatabase.Companion(
                builder.context
            )
            db.inventoryDao().deleteAll()
            fragment.findNavController().navigate(R.id.refreshAllInventoryFragment)
        }
    }
}
