/*
 * Lets a Kotlin function taking a request code and a Rationale act as the permission library's
 * RationaleListener; each rationale request goes straight to it and its result is ignored.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RationaleListener

/**
 * Adapts a function to a RationaleListener.
 */
internal class FunctionRationaleListener internal constructor(/**
                                                               * The caller.
                                                               */
        private val mCaller: (Int, Rationale) -> Any) : RationaleListener {

    override fun showRequestPermissionRationale(requestCode: Int, rationale: Rationale) {
        mCaller(requestCode, rationale)
    }
}
