/*
 * Builds one ICommand for a profile screen action, chosen by an integer id. The caller passes the
 * id to the constructor, supplies the presenter and activity through init, and then calls
 * buildCommand. init returns this, so the calls can be chained. buildCommand matches the id
 * against CommandIds and constructs the matching command with both stored references. It returns a
 * DummyCommand when the id is unknown or either reference is missing.
 */
package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.BindPhoneCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.BindWeChatCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.DeregistrationCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.EliteCardCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.LogoutCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.PortraitCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.ResetPasswordCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.UnbindPhoneCommand;
import com.ef.core.engage.ui.screens.commands.profilepagecommands.UnbindWeChatCommand;

/**
 *
 * Helper class to create commands in profile portal.
 *
 */

public class ProfileCommands {
    /**
     * Both stay null until init runs. init accepts nulls; buildCommand then falls back to a
     * DummyCommand instead of failing.
     */
    protected ProfilePresenter profilePresenter;
    protected ProfileActivity profileActivity;
    /**
     * Set once by the constructor; it alone decides which command class buildCommand creates.
     */
    protected int commandId;

    public ProfileCommands(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Use to create ICommand interface instance
     *
     * @return ICommand command type
     */
    public ICommand buildCommand() {
        // A call made before init, or after init was given a null, returns a DummyCommand rather
        // than passing null into any command constructor below.
        if (profilePresenter == null || profileActivity == null) {
            return new DummyCommand();
        }
        // A new instance is created on every call, so two calls with the same id return two
        // separate objects.
        switch (commandId) {
            case CommandIds.LOGOUT_COMMAND_ID:
                return new LogoutCommand(profilePresenter, profileActivity);
            case CommandIds.PORTRAIT_COMMAND_ID:
                return new PortraitCommand(profilePresenter, profileActivity);
            case CommandIds.ELITECARD_COMMAND_ID:
                return new EliteCardCommand(profilePresenter, profileActivity);
            case CommandIds.RESET_PASSWORD_ID:
                return new ResetPasswordCommand(profilePresenter, profileActivity);
            case CommandIds.BIND_PHONE_ID:
                return new BindPhoneCommand(profilePresenter, profileActivity);
            case CommandIds.UNBIND_PHONE_ID:
                return new UnbindPhoneCommand(profilePresenter, profileActivity);
            case CommandIds.BIND_WECHAT_ID:
                return new BindWeChatCommand(profilePresenter, profileActivity);
            case CommandIds.UNBIND_WECHAT_ID:
                return new UnbindWeChatCommand(profilePresenter, profileActivity);
            case CommandIds.DEREGISTRATION_ID:
                return new DeregistrationCommand(profilePresenter, profileActivity);
            default:
                return new DummyCommand();
        }
    }

    /**
     * ProfileCommands command init
     */
    public ProfileCommands init(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        // Overwrites references from any earlier init, so the same factory can be reused with
        // another presenter and activity.
        this.profilePresenter = profilePresenter;
        this.profileActivity = profileActivity;
        return this;
    }

    /**
     * Command id that will be used for corresponding commands
     */
    public static class CommandIds {
        /**
         * Values run from 0x0301 to 0x0309, which is 769 to 777 in decimal. They do not overlap
         * the ids 1 to 8 used by MeCommands or the 0x01xx ids used by SettingCommands. An int
         * outside this range, such as 0x0300 (768), builds a DummyCommand.
         */
        public static final int LOGOUT_COMMAND_ID = 0x0301;
        public static final int PORTRAIT_COMMAND_ID = 0x0302;
        public static final int ELITECARD_COMMAND_ID = 0x0303;
        public static final int RESET_PASSWORD_ID = 0x0304;
        public static final int BIND_PHONE_ID = 0x0305;
        public static final int UNBIND_PHONE_ID = 0x0306;
        public static final int BIND_WECHAT_ID = 0x0307;
        public static final int UNBIND_WECHAT_ID = 0x0308;
        public static final int DEREGISTRATION_ID = 0x0309;
    }
}
