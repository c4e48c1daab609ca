/*
 * Dialog click listener that does nothing; the dialog still closes on its own.
 */
package com.cyredex.aatoolkit.ui

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
