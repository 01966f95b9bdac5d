/*
 * Starts the course change flow by delegating to the inherited LevelPresenter rather than building
 * an Intent here. Execute then calls dispose from BaseMeCommand.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class CourseChangingCommand extends BaseMeCommand implements ICommand {
    public CourseChangingCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // The presenter call runs first, while the base class references are still in place;
        // dispose follows once the presenter has the request.
        levelPresenter.launchChangeCourse();
        dispose();
    }
}
