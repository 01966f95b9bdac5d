/*
 * Opens TermsConditionsActivity from the settings screen with a plain startActivity and no extras.
 * Nothing is passed in and no result comes back.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.TermsConditionsActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;

public class StudyGroupPrivacyCommand extends BaseSettingCommand implements ICommand {

	public StudyGroupPrivacyCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
		super(settingMenuPresenter, settingMenuActivity);
	}
	
	public void execute(){
		// The settings activity serves as the Context for this explicit Intent, so the terms
		// screen opens above it.
		Intent intent = new Intent(settingMenuActivity,TermsConditionsActivity.class);
		settingMenuActivity.startActivity(intent);
	}

}
