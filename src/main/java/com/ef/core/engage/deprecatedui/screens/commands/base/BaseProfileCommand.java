/*
 * Base for the profile-page commands. It keeps the profile presenter and profile activity,
 * refusing null for either when constructed. After dispose both fields are null, so subclasses
 * must not use them once disposed.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.google.common.base.Preconditions;

public class BaseProfileCommand {

    protected ProfilePresenter profilePresenter;
    protected ProfileActivity profileActivity;

    public BaseProfileCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        // checkNotNull throws NullPointerException if either argument is null.
        Preconditions.checkNotNull(profilePresenter);
        Preconditions.checkNotNull(profileActivity);
        this.profilePresenter = profilePresenter;
        this.profileActivity = profileActivity;
    }

   public void dispose() {
        profilePresenter = null;
        profileActivity = null;
    }
}
