/*
 * Extends the bookmark base screen with class-details behaviour. onCreate builds an untitled title
 * bar and routes both the on-screen back button and the hardware back key to handleBackEvent.
 * handleBackEvent chooses how to leave based on mTriggerType and bUserHasClickedActionButton: it
 * returns a result, broadcasts a calendar reload, or goes back to the bookmark list. The class
 * also decides whether the classroom entry is shown, and launches the external classroom app, its
 * browser download page, or a deep link into the host app package.
 */
package com.ef.efec.myec.deprecatedui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.ClassDetailsTriggerType;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.SysInfoUtil;

import java.util.List;

public abstract class MyBaseBookingDetailsActivity extends MyBaseBookmarkActivity {
    protected String mStrClassId;
    /**
     * Starts as an empty string rather than null.
     */
    protected String mRecommendationTransactionId = "";

    // trigger type: 0 normal start, 1 from recommendation, 2 from calendar, 3 from bookmark, 4 from background refresh
    protected int mTriggerType;
    protected String mStrProvider;
    /**
     * False until set elsewhere. When true, back reports RESULT_OK for the default trigger, or
     * sends the calendar reload broadcast for push-message and SMS-deep-link triggers.
     */
    protected boolean bUserHasClickedActionButton = false;
    // used to judge if user launched current page from deeplink
    protected boolean navigationViaDeepLink;

    protected void initBackButtonEvents() {
        // Replaces the finish-only listener that initTop installs, so the title-bar back button
        // follows the same rules as the back key.
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackEvent();
            }
        });
    }

    protected void setClassId(String strClassId) {
        mStrClassId = strClassId;
        LogCat.d(getClass().getSimpleName(), ">>> class Id : " + mStrClassId);
    }

    private void sendBroadcastCommand(Context ctx, String action) {
        // Sends a broadcast that carries only the action string, with no extras.
        ctx.sendBroadcast(new Intent(action));
    }

    /**
     * The entry is shown only when some action, after trimming, equals "gotoclassroom" exactly,
     * with case mattering. A null or empty list hides it, and so does a deep-link launch.
     */
    protected void resolveGotoClassroomEntry(List<String> availableActionList, View vwGotoClassroom) {
        if (navigationViaDeepLink) {
            // current page is launched from deepLink, do not support this scenario
            LogCat.w(getClass().getSimpleName(), ">>> DeepLink detected, hide the classroom entry");
            vwGotoClassroom.setVisibility(View.GONE);
            return;
        }
        boolean bGotoClassroomActionExists = false;
        if (availableActionList != null && availableActionList.size() > 0) {
            for (String strAction : availableActionList) {
                if (strAction.trim().equals("gotoclassroom")) {
                    bGotoClassroomActionExists = true;
                    break;
                }
            }
        }
        LogCat.e(getClass().getSimpleName() + "_dealWithLoadClassDetailsOnlineSuccessful", "bGotoClassroomActionExists = " + bGotoClassroomActionExists);
        if (bGotoClassroomActionExists) {
            vwGotoClassroom.setVisibility(View.VISIBLE);
        } else {
            vwGotoClassroom.setVisibility(View.GONE);
        }
    }

    private void openDownloadUrlInBrowser(String strClientType, String strPartnerType, String strCountryCode) {
        // Intent
        Intent intent = new Intent();
        // Set action
        intent.setAction(Intent.ACTION_VIEW);
        // The query after the last "?" in this template is replaced by one built from the
        // arguments: with ("ClassroomApp", "AB", "cn") the URL ends in
        // "?type=ClassroomApp&partner=AB&ctr=cn".
        String strFullTargetApkDownloadUrl = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME + "/services/oboe2/url?type=ClassroomApp&partner=Cool&ctr=en";
        String strTarget = strFullTargetApkDownloadUrl.substring(strFullTargetApkDownloadUrl.lastIndexOf("?") + 1);
        LogCat.e(getClass().getSimpleName() + "_downloadThirdPartEFApplication", "strTarget = " + strTarget);
        String strReplacement = "type=" + strClientType + "&partner=" + strPartnerType + "&ctr=" + strCountryCode;
        LogCat.e(getClass().getSimpleName() + "_downloadThirdPartEFApplication", "strReplacement = " + strReplacement);
        strFullTargetApkDownloadUrl = strFullTargetApkDownloadUrl.replace(strTarget, strReplacement);
        LogCat.e(getClass().getSimpleName() + "_downloadThirdPartEFApplication", "strFullTargetApkDownloadUrl = " + strFullTargetApkDownloadUrl);
        BrowserUtil.openBrowserWithUrl(MyBaseBookingDetailsActivity.this, strFullTargetApkDownloadUrl);
    }

    private void handleBackEvent() {
        LogCat.e("_handleBackEvents", "mTriggerType = " + mTriggerType);
        if (mTriggerType == ClassDetailsTriggerType.DEFAULT) {
            if (bUserHasClickedActionButton) {
                setResult(RESULT_OK, null);
            }
            finish();
        } else if (mTriggerType == ClassDetailsTriggerType.NOTIFICATION_CENTER) {
            Intent backIntent = new Intent();
            // mStrClassId must be a decimal integer string here. "123" sends the extra 123, while
            // null or non-numeric text throws NumberFormatException.
            backIntent.putExtra("intent_extra_param_class_id", Integer.parseInt(mStrClassId));
            setResult(RESULT_OK, backIntent);
            finish();
        } else if (mTriggerType == ClassDetailsTriggerType.PUSH_MESSAGE || mTriggerType == ClassDetailsTriggerType.SMS_DEEP_LINK) {
            if (bUserHasClickedActionButton) {
                // should refresh calendar
                sendBroadcastCommand(MyBaseBookingDetailsActivity.this, "main_service_command_to_load_calendar_class_list");
            }
            finish();
        } else if (mTriggerType == ClassDetailsTriggerType.BOOKMARK_LIST) {
            backToBookmarkList();
        }
    }

    /**
     * jump to evc
     */
    protected void jumpToEVCApp() {
        // Launches the app only when it is installed and exposes a launch intent. Otherwise
        // control falls through to the browser download page, built with the student's partner and
        // country codes.
        if (SysInfoUtil.isPackageInstalled(EFECApplication.applicationContext, "com.ef.evc2015")) {
            PackageManager pm = getPackageManager();
            Intent i = pm.getLaunchIntentForPackage("com.ef.evc2015");
            if(i != null) {
                // NEW_TASK starts the other app in its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return;
            }
        }
        openDownloadUrlInBrowser("ClassroomApp", UserSessionDataStudentContext.partnerCode, UserSessionDataStudentContext.countryCode);
    }

    /**
     * jump to evc component
     *
     * @param isPL
     */
    protected void jumpToEvcComponent(boolean isPL) {
        // isPL picks between the two dashboard deep links.
        String url = isPL ? DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_PL : DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_GL;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri deeplinkUrl;
        deeplinkUrl = Uri.parse(url);
        intent.setData(deeplinkUrl);
        // setPackage limits resolution to that package's activities. If none resolves, the
        // exception is printed and nothing opens.
        intent.setPackage(DeepLinkProtocol.Companion.getHOST_APP_PKG());
        intent.putExtra("cultureCode", EFECApplication.getInstance().getUserSetLanguageCultureCode());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run setContentView, so the title-bar views exist for initTop.
        // initBackButtonEvents must come after initTop, which fills back_layout and sets the
        // listener it overrides.
        super.onCreate(savedInstanceState);
        // top bar
        initTop("");// set title empty
        initBackButtonEvents();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a held key is handled; repeats are still consumed by the
                // return below.
                if (event.getRepeatCount() == 0) {
                    handleBackEvent();
                }
                return true;
            default:
                break;
        }
        // BACK is consumed above: super only receives other keys.
        return super.onKeyDown(keyCode, event);
    }
}
