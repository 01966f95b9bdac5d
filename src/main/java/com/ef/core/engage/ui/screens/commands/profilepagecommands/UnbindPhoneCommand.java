/*
 * Asks the profile activity to show its phone unbinding popup, then disposes straight away; any
 * unbinding step taken from that popup is handled by the activity, not by this command.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class UnbindPhoneCommand extends BaseProfileCommand implements ICommand {

    public UnbindPhoneCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profileActivity.popupUnbindPopup();
        dispose();
    }
}
