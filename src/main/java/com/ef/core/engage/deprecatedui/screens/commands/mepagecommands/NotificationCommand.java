/*
 * Opens the notification center settings screen for a result tagged REQUEST_CODE_VIEW_MSG.
 * CourseOverviewActivity receives the outcome when that screen finishes. Execute does not call
 * dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.deprecatedui.activity.SettingsNotificationCenterNewActivity;

public class NotificationCommand extends BaseMeCommand implements ICommand {
    public NotificationCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, SettingsNotificationCenterNewActivity.class);
        // The REQUEST_CODE_VIEW_MSG request code is what lets the overview's result handling tell
        // a return from the notification screen apart from a return from the monthly report
        // screen.
        courseOverviewActivity.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_VIEW_MSG);
    }
}
