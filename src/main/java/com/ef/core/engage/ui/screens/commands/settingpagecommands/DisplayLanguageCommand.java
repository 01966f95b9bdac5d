/*
 * Launches PreferenceLanguageActivity for a result. It passes a translated title, the language
 * names from the presenter's view model and the activity's current language index, then disposes
 * the command.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.PreferenceLanguageActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.utils.Utils;

import java.util.ArrayList;

public class DisplayLanguageCommand extends BaseSettingCommand implements ICommand {

    public DisplayLanguageCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        Intent intent = new Intent(settingMenuActivity, PreferenceLanguageActivity.class);
        intent.putExtra("title", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SET_LANGUAGE));
        // putStringArrayListExtra needs an ArrayList, so the view model's list is cast. If it is
        // any other List implementation, this line throws ClassCastException.
        intent.putStringArrayListExtra("languages", (ArrayList<String>)settingMenuPresenter.getViewModel().getLanguageNames());
        // The keys title, languages and index must match the ones the receiving activity reads.
        intent.putExtra("index", settingMenuActivity.getPreLanguageIndex());
        settingMenuActivity.startActivityForResult(intent, 65281);
        dispose();
    }

}
