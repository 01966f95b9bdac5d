/*
 * Forwards account deregistration from the profile page to the Flutter plugin's companion
 * deregistration call, passing the profile activity as context, then disposes.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

import flutter.plugins.EngageFlutter;

public class DeregistrationCommand extends BaseProfileCommand implements ICommand {

    public DeregistrationCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    @Override
    public void execute() {
        // The whole flow runs inside the plugin, and this command does not wait for or read any
        // result before dispose.
        EngageFlutter.Companion.deregistration(profileActivity);
        dispose();
    }
}
