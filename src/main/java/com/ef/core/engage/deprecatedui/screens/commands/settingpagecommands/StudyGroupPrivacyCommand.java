/*
 * Opens the terms and conditions screen from the settings menu. It uses a plain explicit intent
 * with no extras and no request code, so the screen gets no data from this command and returns
 * nothing to it.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.activity.TermsConditionsActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class StudyGroupPrivacyCommand extends BaseSettingCommand implements ICommand {
    public StudyGroupPrivacyCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        Intent _goStudyGroupConditionPage = new Intent(settingMenuActivity, TermsConditionsActivity.class);
        settingMenuActivity.startActivity(_goStudyGroupConditionPage);
    }
}
