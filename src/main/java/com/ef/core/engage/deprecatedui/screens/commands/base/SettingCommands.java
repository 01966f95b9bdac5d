/*
 * Builds the command behind each settings-menu entry. An instance carries one command id; init
 * supplies the settings presenter and activity, and buildCommand switches on the id to create the
 * matching command with both collaborators. Until init has supplied both collaborators, or for an
 * id not listed in CommandIds, buildCommand returns a DummyCommand, so a caller always receives a
 * non-null command. Each call creates a new command object.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.ClearCourseCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.ContactUsCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.DeleteLocalDataCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.DisplayLanguageCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.LegalPageCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.OnlineClassCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.PrivacyPolicyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.ResetPasswordCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.StudyGroupPrivacyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.StudyPlanNoticeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.SyncCommand;
import com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands.TermsConditionCommand;

public class SettingCommands{

    /**
     * Twelve ids starting at 0x101. They are hexadecimal, so 0x109 is 265 and 0x110 is 272; the
     * values are not consecutive, and the switch needs them only to be distinct.
     */
    public static class CommandIds {
        public static final int DELETE_LOCAL_DATA_ID = 0x00000101;
        public static final int DISPLAY_LANGUAGE_ID = 0x00000102;
        public static final int STUDY_GROUP_PRIVACY_ID = 0x00000103;
        public static final int SYNC_COMMAND_ID = 0x00000104;
        public static final int PRIVACY_POLICY_ID = 0x00000105;
        public static final int CONTACT_US_ID = 0x00000106;
        public static final int CLEAR_COURSE_ID = 0x00000107;
        public static final int STUDY_PLAY_NOTICE_ID = 0x00000108;
        public static final int LEGAL_PAGE_ID = 0x00000109;
        public static final int ONLINE_CLASS_ID = 0x00000110;
        public static final int TERMS_CONDITIONS_ID = 0x00000111;
        public static final int UPDATE_PASSWORD_ID = 0x00000112;
    }

    protected SettingMenuPresenter settingMenuPresenter;//presenter for setting view
    protected SettingMenuActivity settingMenuActivity;//setting view
    /**
     * The id chosen at construction; it is never changed afterwards and decides which case
     * buildCommand takes.
     */
    protected int commandId;

    public SettingCommands(int commandId){
        this.commandId = commandId;
    }

    /**
     * The DummyCommand default is replaced only when both fields are non-null and the id has a
     * case. For example, new SettingCommands(CommandIds.SYNC_COMMAND_ID).init(p, a).buildCommand()
     * gives a SyncCommand, while calling buildCommand without init gives a DummyCommand. Each case
     * passes the same presenter and activity pair to its command's constructor.
     */
    public ICommand buildCommand(){
        ICommand command = new DummyCommand();
        if(settingMenuPresenter!=null && settingMenuActivity!=null){
            switch(commandId){
            case CommandIds.DELETE_LOCAL_DATA_ID:
                command = new DeleteLocalDataCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.DISPLAY_LANGUAGE_ID:
                command = new DisplayLanguageCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.STUDY_GROUP_PRIVACY_ID:
                command = new StudyGroupPrivacyCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.SYNC_COMMAND_ID:
                command = new SyncCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.PRIVACY_POLICY_ID:
                command = new PrivacyPolicyCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.CONTACT_US_ID:
                command = new ContactUsCommand(settingMenuPresenter, settingMenuActivity);
                break;
            case CommandIds.CLEAR_COURSE_ID:
                command = new ClearCourseCommand(settingMenuPresenter,settingMenuActivity);
                break;
            case CommandIds.STUDY_PLAY_NOTICE_ID:
                command=new StudyPlanNoticeCommand(settingMenuPresenter,settingMenuActivity);
                break;
            case CommandIds.LEGAL_PAGE_ID:
                command=new LegalPageCommand(settingMenuPresenter,settingMenuActivity);
                break;
            case CommandIds.ONLINE_CLASS_ID:
                command=new OnlineClassCommand(settingMenuPresenter,settingMenuActivity);
                break;
            case CommandIds.TERMS_CONDITIONS_ID:
                command=new TermsConditionCommand(settingMenuPresenter,settingMenuActivity);
                break;
            // The UPDATE_PASSWORD_ID case builds a ResetPasswordCommand.
            case CommandIds.UPDATE_PASSWORD_ID:
                command=new ResetPasswordCommand(settingMenuPresenter,settingMenuActivity);
                break;
            }
        }
        return command;
    }

    /**
     * Stores the collaborators and returns this, so it is meant to be called between the
     * constructor and buildCommand in one chain. Calling it again replaces the pair used by later
     * builds.
     */
    public SettingCommands init(SettingMenuPresenter presenter, SettingMenuActivity activity ){
        this.settingMenuPresenter =presenter;
        this.settingMenuActivity = activity;
        return this;
    }
}
