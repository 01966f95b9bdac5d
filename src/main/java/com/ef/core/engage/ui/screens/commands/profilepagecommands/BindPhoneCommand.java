/*
 * Hands phone binding to the profile activity through bindPhone, then calls dispose right away;
 * any screen or dialog that binding opens is handled by the activity, not by this command.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class BindPhoneCommand extends BaseProfileCommand implements ICommand {

    public BindPhoneCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profileActivity.bindPhone();
        dispose();
    }
}
