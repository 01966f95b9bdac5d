package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.MonthlyReportCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.MyBadgesCommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.SharingProfileCommand;

/**
 * Helper class to create Commands in MyEC
 */

public class StudyPlanMeCommands extends MeCommands {
    /**
     * Constructor for StudyPlanMeCommands, this class is used to create command in MyEC.
     *
     * @param commandId command id, this parameter is used to decide what kind return Class
     *                  return Command will create the actual command and execute the command
     */
    public StudyPlanMeCommands(int commandId) {
        super(commandId);
    }

    @Override
    public ICommand buildCommand() {
        super.buildCommand();
        switch (commandId) {
            case StudyPlanSettingsCommandIds.MY_BADGES_ID:
                return new MyBadgesCommand(levelPresenter, courseOverviewActivity);
            case StudyPlanSettingsCommandIds.SHARING_PROFILE_ID:
                return new SharingProfileCommand(levelPresenter, courseOverviewActivity);
            case StudyPlanSettingsCommandIds.MONTHLY_REPORT_ID:
                return new MonthlyReportCommand(levelPresenter, courseOverviewActivity);
            default:
                return new DummyCommand();
        }
    }

    /**
     * These are hex 0x1001 to 0x1003 (4097 to 4099), outside the inherited range of 1 to 8, so the
     * two tables never share a value.
     */
    public static class StudyPlanSettingsCommandIds {
        public static final int MY_BADGES_ID = 0x1001;
        public static final int SHARING_PROFILE_ID = 0x1002;
        public static final int MONTHLY_REPORT_ID = 0x1003;
    }
}
