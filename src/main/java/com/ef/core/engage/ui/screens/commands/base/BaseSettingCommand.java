package com.ef.core.engage.ui.screens.commands.base;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.google.common.base.Preconditions;

/**
 *
 * Base for @SettingCommands' commands, presenter and activity cannot be null
 *
 */

public class BaseSettingCommand {
    /**
     * Both references are non-null from construction until dispose() clears them, so subclasses
     * need no null checks before that.
     */
    protected SettingMenuPresenter settingMenuPresenter;
    protected SettingMenuActivity settingMenuActivity;

    /**
     * @param settingMenuPresenter  presenter
     * @param settingMenuActivity   activity
     */
    public BaseSettingCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        // Guava's checkNotNull throws NullPointerException, so a null presenter or activity fails
        // here before anything is assigned.
        Preconditions.checkNotNull(settingMenuPresenter);
        Preconditions.checkNotNull(settingMenuActivity);

        this.settingMenuPresenter = settingMenuPresenter;
        this.settingMenuActivity = settingMenuActivity;
    }


    /**
     * dispose reference to settingMenuPresenter,settingMenuActivity when commands has no longer used by front end.
     */
    public void dispose() {
        settingMenuPresenter = null;
        settingMenuActivity = null;
    }
}
