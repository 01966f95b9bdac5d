/*
 * Opens the booking history list screen from the course overview activity held by BaseMeCommand.
 * The launch is fire-and-forget through startActivity, so no result comes back to the overview.
 * Unlike the commands here that release their references, execute never calls dispose.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.deprecatedui.activity.BookingHistoryListActivity;

public class BookingHistoryCommand extends BaseMeCommand implements ICommand {
    public BookingHistoryCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        // The Intent is explicit, carries no extras, and names the target class relative to the
        // overview activity's package context.
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, BookingHistoryListActivity.class);
        courseOverviewActivity.startActivity(intent);
    }
}
