/*
 * Opens the library screen from the course overview activity inherited from BaseMeCommand. The
 * launch is a plain startActivity with no request code, so the overview gets no result back, and
 * execute does not call dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.deprecatedui.activity.LibraryActivity;

public class LibraryCommand extends BaseMeCommand implements ICommand {
    public LibraryCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // An explicit Intent built with setClass. It carries no extras, so the library screen gets
        // no arguments from here.
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, LibraryActivity.class);
        courseOverviewActivity.startActivity(intent);
    }
}
