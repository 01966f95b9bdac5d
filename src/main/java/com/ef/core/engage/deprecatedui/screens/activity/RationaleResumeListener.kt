/*
 * Handles the positive button of the location rationale dialog: it closes the dialog, then resumes
 * the pending AndPermission request.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.DialogInterface

import com.yanzhenjie.permission.Rationale

internal class RationaleResumeListener(private val rationale: Rationale) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
        rationale.resume()
    }
}
