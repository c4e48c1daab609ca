/*
 * Handles the No button by doing nothing; the AlertDialog dismisses itself.
 */
package com.cyredex.aatoolkit.ui.tools.inventory

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
