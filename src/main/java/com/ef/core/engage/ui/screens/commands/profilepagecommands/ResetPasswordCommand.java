/*
 * Asks the presenter to start the password reset through getResetPassword and then disposes at
 * once, without waiting for any result that call may produce.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class ResetPasswordCommand extends BaseProfileCommand implements ICommand {

    public ResetPasswordCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profilePresenter.getResetPassword();
        dispose();
    }
}
