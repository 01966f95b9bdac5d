/*
 * Base for the setting-menu commands. It holds the settings presenter and settings activity, each
 * required to be non-null at construction by Guava's checkNotNull. dispose sets both to null, so a
 * subclass must not touch them after disposing.
 */
package com.ef.core.engage.deprecatedui.screens.commands.base;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.google.common.base.Preconditions;

public class BaseSettingCommand {

    protected SettingMenuPresenter settingMenuPresenter;
    protected SettingMenuActivity settingMenuActivity;

    public BaseSettingCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        // Throws NullPointerException right away on a null argument, rather than when a command
        // later runs.
        Preconditions.checkNotNull(settingMenuPresenter);
        Preconditions.checkNotNull(settingMenuActivity);
        this.settingMenuPresenter = settingMenuPresenter;
        this.settingMenuActivity = settingMenuActivity;
    }

   public void dispose() {
       settingMenuPresenter = null;
       settingMenuActivity = null;
    }
}
