/*
 * Opens StudyPlanNoticeActivity from the settings screen through an explicit Intent with no
 * extras. The launch returns no result.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanNoticeActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class StudyPlanNoticeCommand extends BaseSettingCommand implements ICommand {

    public StudyPlanNoticeCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    /**
     * This overrides the command interface's execute, so callers holding an ICommand can reach
     * this launch through execute alone.
     */
    @Override
    public void execute() {
        Intent intent = new Intent(settingMenuActivity, StudyPlanNoticeActivity.class);
        settingMenuActivity.startActivity(intent);
    }
}
