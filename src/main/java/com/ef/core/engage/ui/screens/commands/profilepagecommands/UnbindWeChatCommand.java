/*
 * Opens the profile activity's WeChat unbinding popup through popupUnbindWeChatPopup and disposes
 * immediately afterwards; the activity handles whatever the user chooses there, because this
 * command ends before any choice is made.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class UnbindWeChatCommand extends BaseProfileCommand implements ICommand {

    public UnbindWeChatCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        profileActivity.popupUnbindWeChatPopup();
        dispose();
    }
}
