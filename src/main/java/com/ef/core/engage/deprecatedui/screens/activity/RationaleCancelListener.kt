/*
 * Handles the negative button of the location rationale dialog: it closes the dialog, then cancels
 * the pending AndPermission request.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.DialogInterface

import com.yanzhenjie.permission.Rationale

internal class RationaleCancelListener(private val rationale: Rationale) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
        rationale.cancel()
    }
}
