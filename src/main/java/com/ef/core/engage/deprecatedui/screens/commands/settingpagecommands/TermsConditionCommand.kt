/*
 * Opens the legal screen on its terms and conditions page when this settings command runs, by
 * starting EngageLegalActivity from the settings activity.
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

class TermsConditionCommand(
    settingMenuPresenter: SettingMenuPresenter<*>?,
    settingMenuActivity: SettingMenuActivity<SettingMenuPresenter<ISettingMenuView>>
) : BaseSettingCommand(settingMenuPresenter, settingMenuActivity), ICommand {

    /**
     * The flow matches the privacy policy command, and only the page value differs; a new intent
     * is built on every call.
     */
    override fun execute() {
        val tncIntent = Intent(settingMenuActivity, EngageLegalActivity::class.java)
        // Sends TERMS_AND_CONDITIONS.name as a string under LEGAL_PAGE_KEY, so renaming the enum
        // constant changes the value the legal screen receives.
        tncIntent.putExtra("LEGAL_PAGE_KEY", EngageLegalPage.TERMS_AND_CONDITIONS.name)
        settingMenuActivity.startActivity(tncIntent)
    }
}
