/*
 * Builds one ICommand for a setting menu action, chosen by an integer id. The factory holds the id
 * from its constructor and a presenter and activity from init. buildCommand reads all three: it
 * checks that both references are present, matches the id against CommandIds, and constructs the
 * matching command with the presenter and activity. The calls must come in this order:
 * constructor, then init, then buildCommand. init returns this, so they can be chained in a single
 * expression. A missing reference or an unknown id yields a DummyCommand.
 */
package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.ClearCourseCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.ContactUsCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.DeleteLocalDataCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.DisplayLanguageCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.LegalPageCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.OnlineClassCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.PrivacyPolicyCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.StudyGroupPrivacyCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.StudyPlanNoticeCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.SyncCommand;
import com.ef.core.engage.ui.screens.commands.settingpagecommands.TermsConditionCommand;

/**
 *
 * Helper class to create Command in Setting menu
 *
 */

public class SettingCommands {
    /**
     * Both are null until init sets them, and buildCommand checks both before using either. They
     * are protected, matching the fields of the other command factories, so subclasses can read
     * them.
     */
    protected SettingMenuPresenter settingMenuPresenter;
    protected SettingMenuActivity settingMenuActivity;
    /**
     * Assigned by the constructor and compared against the CommandIds constants. No other method
     * here changes it.
     */
    protected int commandId;

    /**
     * Constructor for SettingMeCommand, this is aim to create command in setting menu.
     *
     * @param commandId command id, this parameter is used to decide what kind return Class
     *                  return class will create the command.
     */
    public SettingCommands(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Use to create/build Command instance
     *
     * @return ICommand command type
     */
    public ICommand buildCommand() {

        // An early return when either reference is null. This covers buildCommand called before
        // init, or init called with a null, and it keeps every command constructor below from
        // receiving a null.
        if (settingMenuPresenter == null || settingMenuActivity == null) {
            return new DummyCommand();
        }

        // Eleven ids map to eleven command classes, and each call builds a fresh instance. Any
        // other int, for example 0 or a profile id such as 0x0301, reaches the default branch and
        // gets a DummyCommand.
        switch (commandId) {
            case CommandIds.DELETE_LOCAL_DATA_ID:
                return new DeleteLocalDataCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.DISPLAY_LANGUAGE_ID:
                return new DisplayLanguageCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.STUDY_GROUP_PRIVACY_ID:
                return new StudyGroupPrivacyCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.SYNC_COMMAND_ID:
                return new SyncCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.PRIVACY_POLICY_ID:
                return new PrivacyPolicyCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.CONTACT_US_ID:
                return new ContactUsCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.CLEAR_COURSE_ID:
                return new ClearCourseCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.STUDY_PLAY_NOTICE_ID:
                return new StudyPlanNoticeCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.LEGAL_PAGE_ID:
                return new LegalPageCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.ONLINE_CLASS_ID:
                return new OnlineClassCommand(settingMenuPresenter, settingMenuActivity);
            case CommandIds.TERMS_CONDITIONS_ID:
                return new TermsConditionCommand(settingMenuPresenter, settingMenuActivity);
            default:
                return new DummyCommand();
        }
    }

    /**
     * SettingMeCommand command init
     */
    public SettingCommands init(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        // Replaces any presenter and activity stored earlier. The next buildCommand uses the new
        // pair, while the id stays the same.
        this.settingMenuPresenter = settingMenuPresenter;
        this.settingMenuActivity = settingMenuActivity;
        return this;
    }

    public static class CommandIds {
        /**
         * 0x0101 is 257 in decimal, and the ids rise by one through 0x0109 (265). The 0x01xx range
         * keeps them apart from the profile ids (0x03xx) and the course overview ids (1 to 8).
         */
        public static final int DELETE_LOCAL_DATA_ID = 0x0101;
        public static final int DISPLAY_LANGUAGE_ID = 0x0102;
        public static final int STUDY_GROUP_PRIVACY_ID = 0x0103;
        public static final int SYNC_COMMAND_ID = 0x0104;
        public static final int PRIVACY_POLICY_ID = 0x0105;
        public static final int CONTACT_US_ID = 0x0106;
        public static final int CLEAR_COURSE_ID = 0x0107;
        public static final int STUDY_PLAY_NOTICE_ID = 0x0108;
        public static final int LEGAL_PAGE_ID = 0x0109;

        /**
         * The hex values jump from 0x0109 to 0x0110, which is 272 in decimal, and 0x0111 is 273.
         * Ints 266 to 271 (0x010A to 0x010F) therefore match no case and build a DummyCommand.
         */
        public static final int ONLINE_CLASS_ID = 0x0110;
        public static final int TERMS_CONDITIONS_ID = 0x0111;
    }

}
