/*
 * Extends the Me-page command factory with study-plan ids for badges, profile sharing and monthly
 * reports. It reuses the presenter and activity set by the inherited init, and builds one of three
 * commands from the id.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.MonthlyReportCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.MyBadgesCommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.SharingProfileCommand;

public class StudyPlanMeCommands extends MeCommands {

    /**
     * Ids from 0x1001, kept apart from the parent's ids 1 to 7.
     */
    public static class StudyPlanSettingsCommandIds{
        public static final int MY_BADGES_ID=0x00001001;
        public static final int SHARING_PROFILE_ID=0x00001002;
        public static final int MONTHLY_REPORT_ID = 0x00001003;
    }
    public StudyPlanMeCommands(int commandId) {
        super(commandId);
    }

    @Override
    public ICommand buildCommand() {
        // The parent's result is not kept, so parent ids such as COURSE_SELECT_ID give a
        // DummyCommand from this class. No null check on the presenter or activity is made here,
        // so a command can be built with null fields if init was skipped.
        super.buildCommand();
        ICommand command = new DummyCommand();
        switch (commandId){
            case StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID:
                command=new MyBadgesCommand(levelPresenter,courseOverviewActivity);
                break;
            case StudyPlanMeCommands.StudyPlanSettingsCommandIds.SHARING_PROFILE_ID:
                command = new SharingProfileCommand(levelPresenter, courseOverviewActivity);
                break;
            case StudyPlanMeCommands.StudyPlanSettingsCommandIds.MONTHLY_REPORT_ID:
                command = new MonthlyReportCommand(levelPresenter, courseOverviewActivity);
                break;
        }
        return command;
    }
}
