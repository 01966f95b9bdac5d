/*
 * Loads the student's elite card from the back end when the profile page asks for it, copies the
 * card fields into the static session context, and opens the matching card screen. execute cancels
 * outstanding requests and issues one load. The callback writes the session fields first and
 * JumpToEliteCard then reads the version back from them, so that order must be kept. Error codes
 * 403 and 2008 trigger the application logout.
 */
package com.ef.core.engage.ui.screens.commands.profilepagecommands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.ProfilePresenter;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseProfileCommand;
import com.ef.core.engage.deprecatedui.screens.commands.interfaces.ICommand;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.ParserJson;
import com.ef.efec.myec.servicebean.SettingsLoadEliteCardResponseBean;
import com.ef.efec.myec.ui.activity.SettingsEliteCardActivity;
import com.ef.efec.myec.ui.activity.SettingsEliteCardV2Activity;

import java.net.HttpURLConnection;
import java.util.Map;

public class EliteCardCommand extends BaseProfileCommand implements ICommand {

    /**
     * Copied from the session context when the command is constructed, and copied again just before
     * the jump so that it reflects the card that was loaded.
     */
    long getEliteCardVersion = UserSessionDataStudentContext.eliteCardVersion;

    public EliteCardCommand(ProfilePresenter profilePresenter, ProfileActivity profileActivity) {
        super(profilePresenter, profileActivity);
    }

    /**
     * Reads the freshly stored version into the field before posting, so the Runnable sees the
     * loaded value rather than the one copied at construction; startActivity is posted to the UI
     * thread whichever thread the callback runs on.
     */
    private void JumpToEliteCard() {
        getEliteCardVersion = UserSessionDataStudentContext.eliteCardVersion;
        profileActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Version 0 or below means no card and nothing opens; version 1 opens
                // SettingsEliteCardActivity, and any larger value, such as 2 or 3, opens
                // SettingsEliteCardV2Activity.
                if (getEliteCardVersion <= 0) {
                    return;
                } else if (getEliteCardVersion == 1) {
                    intent.setClass(profileActivity, SettingsEliteCardActivity.class);
                } else {
                    intent.setClass(profileActivity, SettingsEliteCardV2Activity.class);
                }
                profileActivity.startActivity(intent);
            }
        });
    }

    /**
     * A null body leaves every session field as it was, so a previously loaded version still
     * drives the jump; a body without a card sets the version to 0, which makes JumpToEliteCard
     * open nothing.
     */
    private void dealWithLoadEliteCardSuccessful(SettingsLoadEliteCardResponseBean response) {
        if (response.getBody() != null) {
            SettingsLoadEliteCardResponseBean.Body.EliteCard eliteCard = response.getBody().getEliteCard();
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
                UserSessionDataStudentContext.eliteCardVersion = 0l;
            }
        }
    }

    /**
     * Parses a raw response string: anything other than HTTP 200, or a body that does not parse,
     * goes straight to dispose; header error 0 stores the card and jumps, and 403 or 2008 log the
     * user out.
     */
    private void onLoadEliteCardResponse(int code, String message) {
        if (code == HttpURLConnection.HTTP_OK) {
            SettingsLoadEliteCardResponseBean response = ParserJson.fromJson(message, SettingsLoadEliteCardResponseBean.class);
            if (response != null) {
                int errorCode = response.getHeader().getErrorCode();
                if (errorCode == 0) {
                    dealWithLoadEliteCardSuccessful(response);
                    JumpToEliteCard();
                } else if (errorCode == 403 || errorCode == 2008) {
                    EFECApplication.getInstance().logout();
                }
            }
        }
        dispose();
    }

    private void requestLoadEliteCard() {

        // Each of the three callbacks calls dispose as its last step on every path.
        BackEnd.getInstance().settingsLoadEliteCard(new BackEnd.ResponseCallback<SettingsLoadEliteCardResponseBean>() {

            @Override
            public void onError(int errorCode, String url, Map<String, String> headers) {
                if (errorCode == 403 || errorCode == 2008) {
                    EFECApplication.getInstance().logout();
                }
                dispose();
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                dispose();
            }

            @Override
            public void onSucceed(SettingsLoadEliteCardResponseBean data) {
                dealWithLoadEliteCardSuccessful(data);
                JumpToEliteCard();
                dispose();
            }
        });
    }

    @Override
    public void execute() {
        // Cancels outstanding back-end requests and then starts the card load; the card screen
        // opens later from the callback, not from execute.
        BackEnd.getInstance().cancelAllRequests(true);
        requestLoadEliteCard();
    }
}
