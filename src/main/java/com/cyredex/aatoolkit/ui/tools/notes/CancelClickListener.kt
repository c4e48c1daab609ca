/*
 * Dialog button listener whose click does nothing beyond closing the dialog.
 */
package com.cyredex.aatoolkit.ui.tools.notes

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //Do nothing
    }
}
