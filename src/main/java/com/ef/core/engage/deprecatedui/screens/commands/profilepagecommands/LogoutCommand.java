/*
 * Logs the user out through the profile presenter, passing an empty string, and then releases the
 * command with dispose. The command does no other work and keeps no state of its own.
 */
package com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands;

import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LogoutCommand extends BaseProfileCommand implements ICommand {

    public LogoutCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profilePresenter.logout("");
        dispose();
    }
}
