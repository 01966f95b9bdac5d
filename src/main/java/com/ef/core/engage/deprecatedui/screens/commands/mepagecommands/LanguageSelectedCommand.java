/*
 * Switches the app language through the LevelPresenter, then tells the presenter the change has
 * started, then calls dispose. The domain provider lookup at the start discards its return value.
 */
package com.ef.core.engage.deprecatedui.screens.commands.mepagecommands;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LanguageSelectedCommand extends BaseMeCommand implements ICommand {
    public LanguageSelectedCommand(LevelPresenter presenter, CourseOverviewActivity activity) {
        super(presenter, activity);
    }

    @Override
    public void execute() {
        EFDroidApp.get().getDomainProvider();
        // The switch request is issued before onChangeLanguageStarted, so the presenter sees the
        // request first and the start notification second.
        levelPresenter.switchLanguage();

        levelPresenter.onChangeLanguageStarted();

        dispose();
    }
}
