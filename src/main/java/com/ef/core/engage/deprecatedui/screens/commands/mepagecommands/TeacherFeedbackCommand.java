/*
 * Opens the teacher feedback screen from the course overview activity held by BaseMeCommand. The
 * launch is fire-and-forget with no request code, and execute does not call dispose, so the base
 * class references stay in place afterwards.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.deprecatedui.activity.MyPageTeacherFeedbackActivity;

public class TeacherFeedbackCommand extends BaseMeCommand implements ICommand {
    public TeacherFeedbackCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // An explicit Intent with no extras. The feedback screen receives nothing from this
        // command beyond being started.
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, MyPageTeacherFeedbackActivity.class);
        courseOverviewActivity.startActivity(intent);
    }
}
