/*
 * Opens the monthly report list and waits for a result on the course overview activity, then
 * disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.MonthlyReportListActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class MonthlyReportCommand extends BaseMeCommand implements ICommand {

    public MonthlyReportCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        Intent inent = new Intent(courseOverviewActivity, MonthlyReportListActivity.class);
        // startActivityForResult tags the launch with REQUEST_CODE_MONTHLY_REPORT, so when the
        // list finishes, the overview's onActivityResult receives that same code and can tell this
        // result apart from other screens it started.
        courseOverviewActivity.startActivityForResult(inent, CourseOverviewActivity.REQUEST_CODE_MONTHLY_REPORT);
        dispose();
    }
}
