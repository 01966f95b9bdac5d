/*
 * Passes the reset password request on to the settings presenter, which does the work. This
 * command adds no steps of its own and keeps no state beyond what its base command holds.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class ResetPasswordCommand extends BaseSettingCommand implements ICommand {
    public ResetPasswordCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        settingMenuPresenter.getResetPassword();
    }
}
