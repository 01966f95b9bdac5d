/*
 * Forces a refresh of the user context through the presenter's engage utilities, then disposes the
 * command.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class SyncCommand extends BaseSettingCommand implements ICommand {

    public SyncCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        // The utilities are fetched from the presenter at call time rather than held by the
        // command. Disposal comes only after this call returns.
        settingMenuPresenter.getEngageUtilities().forceUpdateUserContext();

        dispose();
    }

}
