/*
 * Click listener that only dismisses its dialog; the companion's single instance is shared by the
 * dialogs that use it.
 */
package com.ef.efec.myec.ui.activity

import android.content.DialogInterface

internal class DismissDialogListener: DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissDialogListener()
    }
}
