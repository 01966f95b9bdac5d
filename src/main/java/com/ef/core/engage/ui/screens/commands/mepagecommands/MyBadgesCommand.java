/*
 * Opens the badges screen from the course overview activity and then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.MyBadgesActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class MyBadgesCommand extends BaseMeCommand implements ICommand {

    public MyBadgesCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(courseOverviewActivity, MyBadgesActivity.class);
        // The two-argument Intent constructor sets the target directly. dispose runs as soon as
        // startActivity returns, which is before the new screen appears, since the system handles
        // the launch asynchronously.
        courseOverviewActivity.startActivity(intent);
        dispose();
    }
}
