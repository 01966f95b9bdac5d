/*
 * Opens the legal screen on the terms and conditions page when the settings menu runs this
 * command, using the same intent pattern as the privacy policy command.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands

import android.content.Intent
import com.ef.core.engage.ui.presenters.SettingMenuPresenter
import com.ef.core.engage.ui.screens.activity.EngageLegalActivity
import com.ef.core.engage.ui.screens.activity.EngageLegalPage
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ISettingMenuView
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand

class TermsConditionCommand(settingMenuPresenter: SettingMenuPresenter<*>?,
                           settingMenuActivity: SettingMenuActivity<SettingMenuPresenter<ISettingMenuView>>) :
        BaseSettingCommand(settingMenuPresenter, settingMenuActivity), ICommand {

    override fun execute() {
        val intent = Intent(settingMenuActivity, EngageLegalActivity::class.java)
        // Only the constant's name is sent, as a string. The key and this name must stay in step
        // with whatever reads the extra, and renaming TERMS_AND_CONDITIONS changes the value.
        intent.putExtra("LEGAL_PAGE_KEY", EngageLegalPage.TERMS_AND_CONDITIONS.name)
        settingMenuActivity.startActivity(intent)
    }


}
