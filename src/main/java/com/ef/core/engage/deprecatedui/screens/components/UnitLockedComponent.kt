/*
 * Builds the content view for a popup telling the learner that a level-zero step is locked. The
 * title, the description and the OK label are all translated, and the OK button dismisses the
 * hosting activity's confirm popup.
 */
package com.ef.core.engage.deprecatedui.screens.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class UnitLockedComponent(val context: Context, val inflater: LayoutInflater) {
    fun createView(): View? {
        // Inflating with a null parent and attachToRoot false returns the detached layout root for
        // the popup, so the root's XML layout params are not applied.
        val view: View = inflater.inflate(R.layout.deprecated_unit_locked_component, null, false)
        val titleTextView = view.findViewById<TextView>(R.id.dialogTitle)
        val descTextView = view.findViewById<TextView>(R.id.dialogDescription)
        val btnOK = view.findViewById<Button>(R.id.btnOK)
        titleTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_STEP_LOCKED)
        descTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_SET_YOUR_GOAL_TO_LEARN)
        btnOK.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // The context is cast to BaseSimpleActivity only when OK is tapped, so any other Context
        // type throws ClassCastException at that point.
        btnOK.setOnClickListener {
            (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
        }
        return view
    }
}
