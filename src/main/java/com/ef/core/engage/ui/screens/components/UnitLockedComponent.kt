/*
 * Builds the content view for a locked-step dialog, filling its title, description and OK button
 * with translated text, and returns it unattached for the caller to show.
 */
package com.ef.core.engage.ui.screens.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class UnitLockedComponent(val context: Context, val inflater: LayoutInflater) {

    fun createView(): View? {
        val view = inflater.inflate(R.layout.unit_locked_component, null, false)
        val dialogTitle = view.findViewById<TextView>(R.id.dialogTitle)
        val dialogDescription = view.findViewById<TextView>(R.id.dialogDescription)
        val btnOK = view.findViewById<Button>(R.id.btnOK)
        dialogTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_STEP_LOCKED)
        dialogDescription.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_SET_YOUR_GOAL_TO_LEARN)
        btnOK.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // The click casts context to BaseSimpleActivity, which throws for any other context, and
        // closes the popup through that activity's alertMessageComponent.
        btnOK.setOnClickListener {
            (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
        }
        return view
    }
}
