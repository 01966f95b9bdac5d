/*
 * Builds, for one level-zero unit, a view that titles the unit and lists its target categories,
 * plus a button that closes the popup holding it. createView reads the user's unit target and the
 * active level's unit from the domain provider, fills the layout and returns it for the caller to
 * place. The class is not itself a View.
 */
package com.ef.core.engage.ui.screens.components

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.HowDoesItHelpAdapter
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget
import com.ef.engage.domainlayer.model.Unit
import com.ef.engage.domainlayer.model.User
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider

class HowDoesItHelpComponent( val context: Context, val unitId: Int, val inflater: LayoutInflater) {
    /**
     * Both fields stay null until createView runs, which then sets them for unitId.
     */
    var levelZeroUnitTarget  : LevelZeroUnitTarget? = null
    var unit : Unit? = null
    fun createView(): View? {

        val efApp = EFDroidApp.get()
        val domainProvider: AbstractDomainProvider = efApp.domainProvider
        val user: User = domainProvider.user
        // unitId is the lookup key for the target here and the index into the active level's units
        // below.
        levelZeroUnitTarget = user.levelZeroUnitTargets.unitTargets[unitId]

        val efAppCourseware = EFDroidApp.get()
        val domainProviderCourseware: AbstractDomainProvider = efAppCourseware.domainProvider
        val courseware = domainProviderCourseware.courseware
        val activeLevel = courseware.activeLevel
        unit = activeLevel.getUnits()[unitId]

        val howDoesItHelpContainer =  inflater.inflate(R.layout.how_does_it_help, null, false)

        val unitTitle =   howDoesItHelpContainer.findViewById<TextView>(R.id.unitTitle)
        val categoryList =   howDoesItHelpContainer.findViewById<RecyclerView>(R.id.categoryList)
        val btnGotIt  =   howDoesItHelpContainer.findViewById<Button>(R.id.btnGotIt)

        // The format placeholder in the translated sentence is filled with the translated unit
        // title.
        unitTitle.text = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HELPS_YOU), Utils.getLevelBlurbTransaltion(unit?.getTitle()))
        categoryList.layoutManager = LinearLayoutManager(context)
        // Throws if the user has no target for unitId.
        val  hdihAdapter = HowDoesItHelpAdapter(context, levelZeroUnitTarget!!)
        categoryList.adapter = hdihAdapter

        btnGotIt.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // Assumes the context is a BaseSimpleActivity; with any other context, the tap throws a
        // ClassCastException.
        btnGotIt.setOnClickListener {
            (context as BaseSimpleActivity).getAlertMessageComponent()
                    ?.dismissConfirmPopupWindow()
        }
        return howDoesItHelpContainer
    }

}
