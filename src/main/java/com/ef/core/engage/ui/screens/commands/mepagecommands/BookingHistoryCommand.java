/*
 * Starts the booking history list through that activity's own static start helper, passing the
 * course overview activity as the context along with the fixed arguments 1 and false.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.ui.activity.BookingHistoryListActivity;

public class BookingHistoryCommand extends BaseMeCommand implements ICommand {
    public BookingHistoryCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        // The launch happens inside start; this command keeps no state of its own and does not
        // call dispose.
        BookingHistoryListActivity.start(courseOverviewActivity, 1, false);
    }
}
