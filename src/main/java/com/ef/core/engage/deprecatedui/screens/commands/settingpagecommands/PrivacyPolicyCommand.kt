/*
 * Opens the legal screen on its privacy policy page when this settings command runs, by starting
 * EngageLegalActivity from the settings activity.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands

import android.content.Intent
import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalActivity
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalPage
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand

class PrivacyPolicyCommand(
    settingMenuPresenter: SettingMenuPresenter<*>?,
    settingMenuActivity: SettingMenuActivity<SettingMenuPresenter<ISettingMenuView>>
) : BaseSettingCommand(settingMenuPresenter, settingMenuActivity), ICommand {

    /**
     * Each call builds a new explicit intent and starts it from the settingMenuActivity inherited
     * from the base class; the presenter goes to the base class and is not used here.
     */
    override fun execute() {
        val privacyPolicyIntent = Intent(settingMenuActivity, EngageLegalActivity::class.java)
        // The page travels as the enum constant's name string under the LEGAL_PAGE_KEY extra, so
        // the receiving screen must read the same key and map the name back to an EngageLegalPage.
        privacyPolicyIntent.putExtra("LEGAL_PAGE_KEY", EngageLegalPage.PRIVACY_POLICY.name)
        settingMenuActivity.startActivity(privacyPolicyIntent)
    }
}
