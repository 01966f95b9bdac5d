package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.google.common.base.Preconditions;

/**
 *
 * Base command for implement command executes
 *
 */

public class BaseMeCommand {
    /**
     * Both references are non-null from construction until dispose() clears them.
     */
    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;

    public BaseMeCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        // Guava's checkNotNull throws NullPointerException, so no command exists without both
        // collaborators.
        Preconditions.checkNotNull(levelPresenter);
        Preconditions.checkNotNull(courseOverviewActivity);
        this.levelPresenter = levelPresenter;
        this.courseOverviewActivity = courseOverviewActivity;
    }

    /**
     * dispose reference to courseOverviewActivity,levelPresenter when commands has no longer used by front end.
     */
    public void dispose(){
        levelPresenter = null;
        courseOverviewActivity = null;
    }
}
