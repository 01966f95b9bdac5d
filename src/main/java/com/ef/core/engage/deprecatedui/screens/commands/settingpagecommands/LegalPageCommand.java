/*
 * Opens the legal page screen from the settings menu and puts a fromSettingMenu extra set to true
 * on the intent. The launch uses startActivity without a request code, so nothing comes back to
 * the settings activity.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.LegalPageActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LegalPageCommand extends BaseSettingCommand implements ICommand {
    public LegalPageCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setClass(settingMenuActivity, LegalPageActivity.class);
        intent.putExtra("fromSettingMenu", true);
        settingMenuActivity.startActivity(intent);
    }
}
