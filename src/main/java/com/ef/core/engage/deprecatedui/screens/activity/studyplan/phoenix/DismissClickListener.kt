/*
 * Handles clicks by dismissing the confirm popup of the hosting activity. The stored context must
 * be a BaseSimpleActivity.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.content.Context
import android.view.View
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity

internal class DismissClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
    }
}
