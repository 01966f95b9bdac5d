/*
 * Delegates logout to the presenter's logout and then calls dispose; the presenter, not this
 * command, decides how the session is cleared and where the user lands.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LogoutCommand extends BaseProfileCommand implements ICommand {


    public LogoutCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profilePresenter.logout();
        dispose();
    }
}
