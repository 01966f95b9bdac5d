/*
 * Opens LegalPageActivity from the settings screen and flags the launch as coming from the
 * settings menu. It uses a plain startActivity, so no result comes back.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.LegalPageActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LegalPageCommand extends BaseSettingCommand implements ICommand{

    public LegalPageCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {

        Intent intent = new Intent();
        intent.setClass(settingMenuActivity, LegalPageActivity.class);
        // This boolean extra lets the legal page tell this entry point apart from others. The key
        // fromSettingMenu must match the key that activity reads.
        intent.putExtra("fromSettingMenu", true);
        settingMenuActivity.startActivity(intent);
    }
}
