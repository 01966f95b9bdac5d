/*
 * Opens the library screen with an explicit Intent started from the course overview activity
 * inherited from BaseMeCommand.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.ui.activity.LibraryActivity;

public class LibraryCommand extends BaseMeCommand implements ICommand {
    public LibraryCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, LibraryActivity.class);
        // Plain startActivity is used, so no result comes back to the overview, and this command
        // does not call dispose after launching.
        courseOverviewActivity.startActivity(intent);
    }
}
