/*
 * Maps a profile-page command id to an ICommand built with the profile presenter and activity.
 * Callers construct with an id, call init to supply both collaborators, then call buildCommand. A
 * DummyCommand comes back when either collaborator is null or the id is unknown.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.deprecatedui.screens.commands.mepagecommands.DummyCommand;
import com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands.EliteCardCommand;
import com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands.LogoutCommand;
import com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands.PortraitCommand;

public class ProfileCommands {

    /**
     * Ids 0x301 to 0x303 (769 to 771), which differ from the Me-page and setting ids.
     */
    public static class CommandIds {
        public static final int LOGOUT_COMMAND_ID = 0x00000301;
        public static final int PORTRAIT_COMMAND_ID = 0x00000302;
        public static final int ELITECARD_COMMAND_ID = 0x00000303;
    }

    protected ProfilePresenter profilePresenter;
    protected ProfileActivity profileActivity;
    protected int commandId;

    public ProfileCommands(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Only the three ids above produce real commands. Any other id, or a missing presenter or
     * activity, leaves the DummyCommand in place.
     */
    public ICommand buildCommand(){
        ICommand command = new DummyCommand();
        if(profilePresenter!=null && profileActivity!=null){
            switch(commandId){
            case CommandIds.LOGOUT_COMMAND_ID:
                command = new LogoutCommand(profilePresenter, profileActivity);
                break;
            case CommandIds.PORTRAIT_COMMAND_ID:
                command = new PortraitCommand(profilePresenter, profileActivity);
                break;
            case CommandIds.ELITECARD_COMMAND_ID:
                command = new EliteCardCommand(profilePresenter, profileActivity);
                break;
            }
        }
        return command;
    }

    /**
     * Returns this for chaining before buildCommand. A null argument is stored as is and makes
     * buildCommand fall back to a DummyCommand.
     */
    public ProfileCommands init( ProfilePresenter profilePresenter, ProfileActivity profileActivity ){
        this.profilePresenter=profilePresenter;
        this.profileActivity = profileActivity;
        return this;
    }
}
