/*
 * Asks the course overview activity to refresh its view, and launches no screen, then calls
 * dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class UnitUnlockCommand extends BaseMeCommand implements ICommand {
    public UnitUnlockCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // The refresh goes through the inherited activity reference, so it has to run before
        // dispose.
        courseOverviewActivity.refreshView();
        dispose();
    }
}
