/*
 * Opens the monthly report list for a result, so the report screen's outcome returns to the course
 * overview activity. After the launch, execute calls dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.MonthlyReportListActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class MonthlyReportCommand extends BaseMeCommand implements ICommand {
    public MonthlyReportCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(courseOverviewActivity, MonthlyReportListActivity.class);
        // The launch uses REQUEST_CODE_MONTHLY_REPORT, so CourseOverviewActivity can tell this
        // result apart from others, such as REQUEST_CODE_VIEW_MSG, when it handles activity
        // results.
        courseOverviewActivity.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_MONTHLY_REPORT);
        dispose();
    }
}
