/*
 * Sends a new ContentUpdateEvent to the settings presenter's content-update handler, then disposes
 * the command.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;

public class ClearCourseCommand extends BaseSettingCommand implements ICommand {

    public ClearCourseCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        // A fresh event object is created on every execute and handed straight to the presenter,
        // which decides what the content update actually does.
        settingMenuPresenter.onHandleContentUpdate(new ContentUpdateEvent());
        // Disposal comes last, only after the presenter has taken the event.
        dispose();
    }

}
