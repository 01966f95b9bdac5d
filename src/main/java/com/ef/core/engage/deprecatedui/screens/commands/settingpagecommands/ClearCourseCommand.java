/*
 * Hands the settings presenter a new, default-constructed content update event, so the presenter
 * runs its content update handling, and then disposes the command.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;

public class ClearCourseCommand extends BaseSettingCommand implements ICommand {
    public ClearCourseCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        ContentUpdateEvent event = new ContentUpdateEvent();
        settingMenuPresenter.onHandleContentUpdate(event);
        dispose();
    }
}
