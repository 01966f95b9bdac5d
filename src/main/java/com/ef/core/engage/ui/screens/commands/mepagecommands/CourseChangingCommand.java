/*
 * Hands course changing to the level presenter and then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class CourseChangingCommand extends BaseMeCommand implements ICommand {
    public CourseChangingCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        // dispose runs right after launchChangeCourse returns, so anything the presenter starts
        // later happens after this command has been disposed.
        levelPresenter.launchChangeCourse();
        dispose();
    }
}
