/*
 * Dismisses a dialog by cancelling it when one of its buttons is clicked, and ignores which button
 * was pressed.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.DialogInterface

internal class DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }

    companion object {
        /**
         * One shared instance, because the listener keeps no state of its own.
         */
        val instance = DialogCancelListener()
    }
}
