/*
 * Switches the app language through the level presenter and then disposes the command.
 */
package com.ef.core.engage.ui.screens.commands.mepagecommands;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseMeCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class LanguageSelectedCommand extends BaseMeCommand implements ICommand {

    public LanguageSelectedCommand(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        super(levelPresenter, courseOverviewActivity);
    }

    @Override
    public void execute() {
        EFDroidApp.get().getDomainProvider();
        // switchLanguage runs before onChangeLanguageStarted, so the presenter is told the change
        // has started only after the switch call has returned; dispose follows both.
        levelPresenter.switchLanguage();
        levelPresenter.onChangeLanguageStarted();
        dispose();
    }
}
