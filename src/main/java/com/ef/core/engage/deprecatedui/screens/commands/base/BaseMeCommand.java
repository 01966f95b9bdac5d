/*
 * Base for the Me-page commands. It holds the level presenter and course overview activity that
 * subclasses act on, and rejects null for either at construction. dispose drops both references,
 * after which a subclass sees null fields.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.google.common.base.Preconditions;

public class BaseMeCommand {

    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;

    public BaseMeCommand(LevelPresenter levelPresenter, CourseOverviewActivity activity) {
        // Guava's checkNotNull throws NullPointerException, so no command can be built without
        // both collaborators.
        Preconditions.checkNotNull(levelPresenter);
        Preconditions.checkNotNull(activity);
        this.levelPresenter = levelPresenter;
        this.courseOverviewActivity = activity;
    }

    public void dispose() {
        levelPresenter = null;
        courseOverviewActivity = null;
    }
}
