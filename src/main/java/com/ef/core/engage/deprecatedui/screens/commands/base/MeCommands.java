/*
 * Turns a Me-page command id into an ICommand. A MeCommands object is created with an id, given
 * the level presenter and course overview activity through init, and then asked for the matching
 * concrete command by buildCommand. Both collaborators must be set before building; otherwise, or
 * for an id this class does not know, a DummyCommand is returned.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.BookMarkCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.BookingHistoryCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.CourseChangingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.LanguageSelectedCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.LibraryCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.NotificationCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.TeacherFeedbackCommand;

public class MeCommands {

    /**
     * Ids 1 to 7, one per command built by buildCommand; the switch there needs each to be
     * distinct.
     */
    public static class CommandIds {
        public static final int COURSE_SELECT_ID = 0x00000001;
        public static final int LANGUAGE_SELECT_ID = 0x00000002;
        public static final int MYEC_NOTIFICATION_ID = 0x00000003;
        public static final int MYEC_TEACHER_FEEDBACK_ID = 0x00000004;
        public static final int MYEC_BOOKING_HISTORY_ID = 0x00000005;
        public static final int MYEC_LIBRARY_ID = 0x00000006;
        public static final int MYEC_BOOK_MARK_ID = 0x00000007;
    }

    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;
    /**
     * Set once in the constructor and read by buildCommand; subclasses switch on it too.
     */
    protected int commandId;

    public MeCommands(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Starts with a DummyCommand and replaces it only when both collaborators are non-null and the
     * id matches a case. For example, LANGUAGE_SELECT_ID with init done gives a
     * LanguageSelectedCommand, while the same id before init, or an id such as 9, gives a
     * DummyCommand.
     */
    public ICommand buildCommand(){
        ICommand command = new DummyCommand();
        if(levelPresenter!=null && courseOverviewActivity!=null){
            switch(commandId){
                case CommandIds.COURSE_SELECT_ID:
                    command = new CourseChangingCommand(levelPresenter, courseOverviewActivity);
                    break;
                case CommandIds.LANGUAGE_SELECT_ID:
                    command = new LanguageSelectedCommand(levelPresenter, courseOverviewActivity);
                    break;
                case CommandIds.MYEC_NOTIFICATION_ID:
                    command = new NotificationCommand(levelPresenter,courseOverviewActivity);
                    break;
                case CommandIds.MYEC_TEACHER_FEEDBACK_ID:
                    command = new TeacherFeedbackCommand(levelPresenter,courseOverviewActivity);
                    break;
                case CommandIds.MYEC_BOOKING_HISTORY_ID:
                    command = new BookingHistoryCommand(levelPresenter,courseOverviewActivity);
                    break;
                case CommandIds.MYEC_LIBRARY_ID:
                    command = new LibraryCommand(levelPresenter, courseOverviewActivity);
                    break;
                case CommandIds.MYEC_BOOK_MARK_ID:
                    command = new BookMarkCommand(levelPresenter, courseOverviewActivity);
                    break;
            }
        }
        return command;
    }

    /**
     * Returns this so calls can be chained, e.g. new MeCommands(CommandIds.LIBRARY…) style: new
     * MeCommands(id).init(presenter, activity).buildCommand(). Nulls are accepted here and only
     * lead buildCommand to return a DummyCommand.
     */
    public MeCommands init( LevelPresenter levelPresenter, CourseOverviewActivity activity ){
        this.levelPresenter=levelPresenter;
        this.courseOverviewActivity = activity;
        return this;
    }
}
