/*
 * Opens the study plan notice screen from the settings menu using an explicit intent with no
 * extras. The screen starts without a request code, so the settings activity gets no result back
 * from it.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanNoticeActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class StudyPlanNoticeCommand extends BaseSettingCommand implements ICommand {

    public StudyPlanNoticeCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        Intent terms = new Intent(settingMenuActivity, StudyPlanNoticeActivity.class);
        settingMenuActivity.startActivity(terms);
    }
}
