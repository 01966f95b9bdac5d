/*
 * Opens the badges screen from the course overview activity with a plain startActivity, so no
 * result comes back. The command then calls dispose from BaseMeCommand, after the launch has used
 * the inherited activity.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.MyBadgesActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class MyBadgesCommand extends BaseMeCommand implements ICommand {
    public MyBadgesCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // Constructor form of an explicit Intent; it has the same effect as setClass on an empty
        // Intent.
        Intent intent = new Intent(courseOverviewActivity, MyBadgesActivity.class);
        courseOverviewActivity.startActivity(intent);
        dispose();
    }
}
