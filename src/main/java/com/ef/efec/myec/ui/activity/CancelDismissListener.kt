/*
 * Click listener that only dismisses its dialog; the companion holds one shared instance for reuse
 * across dialogs.
 */
package com.ef.efec.myec.ui.activity

import android.content.DialogInterface

internal class CancelDismissListener: DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = CancelDismissListener();
    }
}
