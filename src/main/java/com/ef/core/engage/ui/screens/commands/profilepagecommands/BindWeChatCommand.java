/*
 * Starts WeChat authorisation from the profile page when the app is available, and otherwise shows
 * a missing-app message.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity;
import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.utils.MethodExtensions;
import com.ef.core.engage.utils.Utils;

public class BindWeChatCommand extends BaseProfileCommand implements ICommand {

    public BindWeChatCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        // On the missing-app branch only the message is shown; dispose is reached only on the
        // launch branch.
        if (!Utils.isWechatAvilible(profileActivity)) {
            MethodExtensions.showWechatAppMissingMsg(profileActivity);
        } else {
            // Starting an activity returns at once, so dispose follows straight after the launch
            // rather than waiting for authorisation to finish.
            WXEntryActivity.launch(profileActivity, WXEntryActivity.AUTH_INTENT_REQUEST_CODE);
            dispose();
        }
    }
}
