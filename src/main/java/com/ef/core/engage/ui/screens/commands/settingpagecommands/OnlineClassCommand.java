/*
 * Opens online class content from settings, choosing the screen from static session state. When
 * the video session holder reports it has been initiated, SettingsOnlineOcVideoActivity gets the
 * video URL; otherwise MaterialViewerActivity gets the PDF URL. Both holders' static fields are
 * read as they stand when execute runs.
 */
package com.ef.core.engage.ui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.SettingMenuPresenter;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF;
import com.ef.efec.myec.global.UserSessionDataOnlineOcVideo;
import com.ef.efec.myec.ui.activity.MaterialViewerActivity;
import com.ef.efec.myec.ui.activity.SettingsOnlineOcVideoActivity;

public class OnlineClassCommand extends BaseSettingCommand implements ICommand {

    public OnlineClassCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity)
    {
        super(settingMenuPresenter, settingMenuActivity);
    }

    public void execute()
    {
        // The flag is read once so that the target class and the extras below always agree, even
        // if the static field changes during the call.
        final boolean isOnlineOCVideo = UserSessionDataOnlineOcVideo.bInitiated;

        // Opens the online class video if one is set up, otherwise the online class material
        Intent intent = new Intent();
        intent.setClass( settingMenuActivity,
                isOnlineOCVideo
                    ? SettingsOnlineOcVideoActivity.class
                    : MaterialViewerActivity.class);
        if (isOnlineOCVideo)
        {
            // The video screen receives the type REMOTE and the session's video URL as its path.
            intent.putExtra(
                    "intent_extra_param_online_oc_video_type",
                    "REMOTE");
            intent.putExtra(
                    "intent_extra_param_online_oc_video_path",
                    UserSessionDataOnlineOcVideo.url);
        }
        else
        {
            // The material viewer receives the PDF URL together with a true flag that marks the
            // online-class use.
            intent.putExtra("intent_extra_param_remote_material_url", UserSessionDataOnlineOcPDF.url);
            intent.putExtra("intent_extra_param_is_for_online_oc", true);
        }
        settingMenuActivity.startActivity(intent);
    }

}
