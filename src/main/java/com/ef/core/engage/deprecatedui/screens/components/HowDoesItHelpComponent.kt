/*
 * Builds the content view for a popup that shows how a level-zero unit helps the learner.
 * createView looks up the unit's target data and the unit itself with the same id. It then fills a
 * translated title and a vertical list from HowDoesItHelpAdapter, and wires an OK button that
 * closes the confirm popup. Both properties stay null until createView runs, and each later call
 * looks them up again.
 */
package com.ef.core.engage.deprecatedui.screens.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.HowDoesItHelpAdapter
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget
import com.ef.engage.domainlayer.model.Unit

class HowDoesItHelpComponent(
    val context: Context, val unitId: Int, val inflater: LayoutInflater) {

    var levelZeroUnitTarget: LevelZeroUnitTarget? = null
    var unit: Unit? = null

    fun createView(): View? {
        // Both lookups use unitId.
        levelZeroUnitTarget = EFDroidApp.get().domainProvider.user.levelZeroUnitTargets
            .unitTargets[unitId]
        unit = EFDroidApp.get().domainProvider.courseware.activeLevel.units[unitId]

        val view: View = inflater.inflate(R.layout.deprecated_how_does_it_help, null, false)

        val titleTextView = view.findViewById<TextView>(R.id.unitTitle)
        val categoryRecyclerView = view.findViewById<RecyclerView>(R.id.categoryList)
        val btnOK = view.findViewById<Button>(R.id.btnGotIt)

        val text: String =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HELPS_YOU)
        // The translated template gets the translated unit title as its format argument;
        // unit?.title passes null whenever the unit lookup returns null.
        titleTextView.text = String.format(text, Utils.getLevelBlurbTransaltion(unit?.title))
        categoryRecyclerView.layoutManager = LinearLayoutManager(context)
        categoryRecyclerView.adapter =
            HowDoesItHelpAdapter(context, levelZeroUnitTarget!!)
        btnOK.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)


        // The cast runs only on tap, so a context that is not a BaseSimpleActivity fails with
        // ClassCastException when OK is pressed.
        btnOK.setOnClickListener { (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow() }

        return view
    }
}
