/*
 * Opens HelpAndFeedbackActivity from the settings screen for a result, then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class ContactUsCommand extends BaseSettingCommand implements ICommand{

    public ContactUsCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        Intent intent = new Intent(settingMenuActivity, HelpAndFeedbackActivity.class);
        // Because this uses startActivityForResult, the settings activity gets a result callback
        // tagged with this request code when the help screen finishes. The code differs from the
        // one DisplayLanguageCommand uses, so the two results can be told apart.
        settingMenuActivity.startActivityForResult(intent, 65282);
        dispose();
    }
}
