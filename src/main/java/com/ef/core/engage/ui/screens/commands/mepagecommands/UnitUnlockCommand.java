/*
 * Asks the course overview activity to refresh its view and then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class UnitUnlockCommand extends BaseMeCommand implements ICommand {
    public UnitUnlockCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        // execute makes no presenter call; refreshView is its only action before dispose.
        courseOverviewActivity.refreshView();
        dispose();
    }
}
