/*
 * Asks the presenter's engage utilities to force an update of the user context, then disposes the
 * command once that call returns. The command keeps no state of its own.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class SyncCommand extends BaseSettingCommand implements ICommand {
    public SyncCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        settingMenuPresenter.getEngageUtilities().forceUpdateUserContext();
        dispose();
    }
}
