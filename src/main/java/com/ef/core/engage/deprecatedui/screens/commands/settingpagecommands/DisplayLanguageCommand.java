/*
 * Opens the language picker for a result, giving it a translated title, the language names from
 * the presenter's view model and the previously chosen index. It then disposes the command.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.PreferenceLanguageActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.utils.Utils;

import java.util.ArrayList;

public class DisplayLanguageCommand extends BaseSettingCommand implements ICommand {
    public DisplayLanguageCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        Intent languageActivity = new Intent(settingMenuActivity,
                PreferenceLanguageActivity.class);
        languageActivity.putExtra("title", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SET_LANGUAGE));
        // The cast needs getLanguageNames to return an actual ArrayList at run time. Any other
        // List type makes this line throw ClassCastException before the picker opens.
        languageActivity.putStringArrayListExtra("languages",
                (ArrayList<String>) settingMenuPresenter.getViewModel().getLanguageNames());
        // The index comes from the settings activity while the names come from the view model, so
        // both must use the same ordering for the picker to mark the right entry.
        languageActivity.putExtra("index", settingMenuActivity.getPreLanguageIndex());
        // This request code keeps this result apart from 65282, which ContactUsCommand uses.
        settingMenuActivity.startActivityForResult(languageActivity, SettingMenuActivity.START_VIEW_LANGUAGE_REQ);
        dispose();
    }
}
