package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.google.common.base.Preconditions;

/**
 *
 * Base for profile command extends to implement command executes
 *
 */

public class BaseProfileCommand {
    /**
     * Both references are non-null from construction until dispose() clears them.
     */
    protected ProfilePresenter profilePresenter;
    protected ProfileActivity profileActivity;

    public BaseProfileCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        // Guava's checkNotNull throws NullPointerException, so no command exists without both
        // collaborators.
        Preconditions.checkNotNull(profilePresenter);
        Preconditions.checkNotNull(profileActivity);
        this.profilePresenter = profilePresenter;
        this.profileActivity = profileActivity;
    }

    /**
     * dispose reference to profilePresenter,profileActivity when commands has no longer used by front end.
     */
    public void dispose() {
        profilePresenter = null;
        profileActivity = null;
    }
}
