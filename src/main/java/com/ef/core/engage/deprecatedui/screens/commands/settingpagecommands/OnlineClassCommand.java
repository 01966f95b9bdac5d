/*
 * Opens online class material from the settings menu. A session flag decides between a remote
 * video screen and a material viewer. The video screen gets a REMOTE type and the stored video
 * URL. The viewer gets the stored PDF URL and a flag marking it as online class material.
 */
package com.ef.core.engage.deprecatedui.screens.commands.settingpagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.SettingMenuPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsOnlineOcVideoActivity;
import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF;
import com.ef.efec.myec.global.UserSessionDataOnlineOcVideo;

public class OnlineClassCommand extends BaseSettingCommand implements ICommand {
    public OnlineClassCommand(SettingMenuPresenter settingMenuPresenter, SettingMenuActivity settingMenuActivity) {
        super(settingMenuPresenter, settingMenuActivity);
    }

    @Override
    public void execute() {
        // show the online class video if one is set up, otherwise the PDF material
        boolean bOCV = UserSessionDataOnlineOcVideo.bInitiated;
        Intent intent = new Intent();
        // The flag is read once into a local, so the class chosen here and the extras added below
        // always come from the same value.
        intent.setClass(settingMenuActivity, bOCV ? SettingsOnlineOcVideoActivity.class : MaterialViewerActivity.class);
        if (bOCV) {
            intent.putExtra("intent_extra_param_online_oc_video_type", "REMOTE");
            intent.putExtra("intent_extra_param_online_oc_video_path", UserSessionDataOnlineOcVideo.url);
        } else {
            intent.putExtra("intent_extra_param_remote_material_url", UserSessionDataOnlineOcPDF.url);
            intent.putExtra("intent_extra_param_is_for_online_oc", true);
        }
        this.settingMenuActivity.startActivity(intent);
    }
}
