/*
 * Opens the help and feedback screen for a result from the settings menu and disposes the command
 * straight after launching it.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class ContactUsCommand extends BaseSettingCommand implements ICommand {
    public ContactUsCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        Intent contactUsActivity = new Intent(settingMenuActivity, HelpAndFeedbackActivity.class);
        // The result comes back to the settings activity tagged with request code 65282, so any
        // code there that matches this screen's result depends on this exact number.
        settingMenuActivity.startActivityForResult(contactUsActivity, 65282);

        dispose();
    }
}
