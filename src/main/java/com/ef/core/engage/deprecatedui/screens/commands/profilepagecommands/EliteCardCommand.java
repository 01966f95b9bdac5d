/*
 * Loads the student's elite card settings from the backend, copies them into the static session
 * context, then opens the card screen that matches the returned version. execute cancels pending
 * backend requests and starts the load. On success, storeEliteCardSettings fills the session
 * fields and openEliteCardScreen reads the version back from them. Every callback ends in dispose,
 * and no screen opens when the request fails.
 */
package com.ef.core.engage.deprecatedui.screens.commands.profilepagecommands;

import android.content.Intent;

import com.ef.core.engage.deprecatedui.presenters.ProfilePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.SettingsEliteCardActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsEliteCardV2Activity;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.SettingsLoadEliteCardResponseBean;

import java.util.Map;

public class EliteCardCommand extends BaseProfileCommand implements ICommand {
    /**
     * Copy of the session card version taken at construction. openEliteCardScreen takes it again
     * before posting, so the runnable sees the value stored from the latest response.
     */
    long cachedEliteCardVersion = UserSessionDataStudentContext.eliteCardVersion;

    public EliteCardCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    private void openEliteCardScreen() {
        cachedEliteCardVersion = UserSessionDataStudentContext.eliteCardVersion;
        // The launch is posted to the activity's UI thread, so this method can be reached from the
        // backend callback whatever thread that callback runs on.
        profileActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A version of zero or below, such as the 0 stored when the response has no card,
                // returns before any launch. For example, version 3 opens the V2 screen.
                Intent intentEliteCard = new Intent();

                // version 1 uses the original card screen, later versions the V2 screen
                if (cachedEliteCardVersion <= 0)
                    return;
                else if (cachedEliteCardVersion == 1)
                    intentEliteCard.setClass(profileActivity, SettingsEliteCardActivity.class);
                else
                    intentEliteCard.setClass(profileActivity, SettingsEliteCardV2Activity.class);
                profileActivity.startActivity(intentEliteCard);
            }
        });
    }

    /**
     * The do/while(false) is only a block to break out of. A null body leaves every stored value,
     * including the old version, unchanged, while a body without a card sets the version to 0.
     */
    private void storeEliteCardSettings(SettingsLoadEliteCardResponseBean rsp) {
        do {
            if (rsp.getBody() == null) {
                break;
            }
            SettingsLoadEliteCardResponseBean.Body.EliteCard eliteCard = rsp.getBody().getEliteCard();

            if (eliteCard != null) {
                UserSessionDataStudentContext.eliteCardVersion = eliteCard.getVersion();
                UserSessionDataStudentContext.eliteCardBackground = eliteCard.getBackgroundColor();
                UserSessionDataStudentContext.eliteCardBackgroundOverlay = eliteCard.getBackgroundOverlay();
                UserSessionDataStudentContext.eliteCardBackgroundImageKey = eliteCard.getBackgroundImageKey();
                UserSessionDataStudentContext.eliteCardLogoImageKey = eliteCard.getLogoImageKey();
                UserSessionDataStudentContext.eliteCardHeader = eliteCard.getHeader();
                UserSessionDataStudentContext.eliteCardTitle = eliteCard.getTitle();
                UserSessionDataStudentContext.eliteCardSubtitle = eliteCard.getSubtitle();
                UserSessionDataStudentContext.eliteCardContent = eliteCard.getContent();
                UserSessionDataStudentContext.eliteCardComment = eliteCard.getComment();
            } else {
                UserSessionDataStudentContext.eliteCardVersion = 0;
            }
        } while (false);
    }

    private void loadEliteCardSettings() {
        BackEnd.getInstance().settingsLoadEliteCard(new BackEnd.ResponseCallback<SettingsLoadEliteCardResponseBean>() {
            @Override
            public void onSucceed(SettingsLoadEliteCardResponseBean rsp) {
                // Storing has to come first, because openEliteCardScreen takes its version from
                // the session context that this call fills.
                storeEliteCardSettings(rsp);
                openEliteCardScreen();
                dispose();
            }

            @Override
            public void onError(int status, String errTitle, Map<String, String> error) {
                // Status 403 or 2008 logs the whole application out; any other status only
                // releases the command.
                if (status == 403 || status == 2008)
                    EFECApplication.getInstance().logout();
                dispose();
            }

            @Override
            public void onNetworkError(int error, Throwable error_message) {
                dispose();
            }
        });
    }

    @Override
    public void execute() {
        // Pending requests on the shared backend instance are cancelled before this load is
        // queued.
        BackEnd.getInstance().cancelAllRequests(true);
        loadEliteCardSettings();
    }
}
