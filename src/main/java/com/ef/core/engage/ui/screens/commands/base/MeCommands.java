/*
 * Builds one ICommand for a course overview action, chosen by an integer id. A caller sets the id
 * in the constructor, then calls init with the presenter and activity, then calls buildCommand.
 * init returns the same object, so the three calls can be chained. buildCommand matches the id
 * against CommandIds and passes the stored presenter and activity to the chosen command class. It
 * returns a DummyCommand when the id is unknown or when init has not supplied both references.
 */
package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.BookMarkCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.BookingHistoryCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.CourseChangingCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.LanguageSelectedCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.LibraryCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.NotificationCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.OnBoardingCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.TeacherFeedbackCommand;

/**
 *
 * Helper class to create Command in MyEC
 *
 */

public class MeCommands {
    /**
     * Both references stay null until init sets them. They are protected so the subclass
     * StudyPlanMeCommands can pass them to the commands it builds in its own buildCommand.
     */
    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;
    /**
     * Set by the constructor and matched against CommandIds in buildCommand; it is the only input
     * that selects the command class.
     */
    protected int commandId;

    /**
     * Constructor for MeCommand, this class is used to create command in MyEC.
     *
     * @param commandId command id, this parameter is used to decide what kind return Class
     *                  return class will create the command.
     */
    public MeCommands(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Use to create/build Command instance
     *
     * @return ICommand command type
     */
    public ICommand buildCommand() {

        // If buildCommand runs before init, or init was given a null, it returns a DummyCommand.
        // As a result, no command below is ever constructed with a null presenter or activity.
        if (levelPresenter == null || courseOverviewActivity == null) {
            return new DummyCommand();
        }

        // Every call creates a new command instance. An id outside 1 to 8, such as 0 or 9, falls
        // through to the default branch.
        switch (commandId) {
            case CommandIds.COURSE_SELECT_ID:
                return new CourseChangingCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.LANGUAGE_SELECT_ID:
                return new LanguageSelectedCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.MYEC_NOTIFICATION_ID:
                return new NotificationCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.MYEC_TEACHER_FEEDBACK_ID:
                return new TeacherFeedbackCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.MYEC_BOOKING_HISTORY_ID:
                return new BookingHistoryCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.MYEC_LIBRARY_ID:
                return new LibraryCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.MYEC_BOOK_MARK_ID:
                return new BookMarkCommand(levelPresenter, courseOverviewActivity);
            case CommandIds.ON_BOARDING_ID:
                return new OnBoardingCommand(levelPresenter, courseOverviewActivity);
            default:
                return new DummyCommand();
        }
    }

    /**
     * MeCommand command init
     */
    public MeCommands init(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        // Replaces any references stored by an earlier init, so one factory can be pointed at a
        // new presenter and activity before the next buildCommand.
        this.levelPresenter = levelPresenter;
        this.courseOverviewActivity = courseOverviewActivity;
        return this;
    }

    /**
     * The ids 1 to 8 must stay distinct, because the switch in buildCommand will not compile with
     * duplicate case labels. Each id maps to exactly one case there.
     */
    public static class CommandIds {
        public static final int COURSE_SELECT_ID = 1;
        public static final int LANGUAGE_SELECT_ID = 2;
        public static final int MYEC_NOTIFICATION_ID = 3;
        public static final int MYEC_TEACHER_FEEDBACK_ID = 4;
        public static final int MYEC_BOOKING_HISTORY_ID = 5;
        public static final int MYEC_LIBRARY_ID = 6;
        public static final int MYEC_BOOK_MARK_ID = 7;
        public static final int ON_BOARDING_ID = 8;
    }

}
