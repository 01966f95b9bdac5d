/*
 * Abstract base for class-detail screens, built on MyBaseBookmarkActivity. onCreate sets up an
 * empty top bar, and both the bar's back button and the hardware back key lead to
 * handleBackEvents. That method uses mTriggerType to decide which result or broadcast to send
 * before closing the screen. The class can also open the EVC component through a deep link, or
 * launch the separate EVC app and fall back to a browser download page. It shows or hides a
 * go-to-classroom entry based on an action list. Subclasses set the trigger type, class id and
 * flags before back is pressed.
 */
package com.ef.efec.myec.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

    /**
     * 返回的时候跳转逻辑: 0, 1, 2, 3 (Bookmarked List), 4
     */
    protected int mTriggerType;
    /**
     * When going back from the notification center this value goes through Integer.parseInt, so it
     * must then hold a decimal integer. A null or non-numeric value throws NumberFormatException.
     */
    protected String mStrClassId;//if mTriggerType == ClassDetailsTriggerType.NOTIFICATION_CENTER, mStrClassId is needed while backing

    protected String mStrProvider;
    /**
     * When true, resolveGotoClassroomEntry hides the classroom entry no matter what actions are
     * listed.
     */
    protected boolean navigationViaDeepLink;

    protected String mRecommendationTransactionId = "";

    /**
     * Subclasses set this flag. On back it decides whether RESULT_OK is set for the DEFAULT
     * trigger, and whether the calendar refresh broadcast is sent for push and SMS triggers.
     */
    protected boolean bUserHasClickedActionButton = false;

    /**
     * Replaces the finish-only listener that initTop installed. It must run after initTop, because
     * back_layout is assigned there.
     */
    protected void initBackButtonEvents()
    {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackEvents();
            }
        });
    }

    /**
     * 发送一个广播
     *
     */
    private void sendBroadcastAction(Context context, String strActionName)
    {
        // Sends an implicit broadcast that carries only the action string.
        Intent intent = new Intent(strActionName);
        context.sendBroadcast(intent);
    }

    private void openThirdPartyDownloadPage(String strType, String strPartner, String strCountryCode)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        String strFullTarget = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME +
                "/services/oboe2/url?type=ClassroomApp&partner=Cool&ctr=en";

        // Everything after the last '?' in the template is replaced with the given values. For
        // example, type "ClassroomApp", partner "P" and country "C" give the same path with the
        // query "type=ClassroomApp&partner=P&ctr=C".
        String strTarget = strFullTarget.substring(strFullTarget.lastIndexOf("?") + 1);
        String strTag = this.getClass().getSimpleName();
        LogCat.e(strTag + "_downloadThirdPartEFApplication", "strTarget = "  + strTarget);

        String strReplacement = "type="+strType+
                "&partner="+strPartner+
                "&ctr="+strCountryCode;

        LogCat.e(strTag + "_downloadThirdPartEFApplication", "strReplacement = "  + strReplacement);

        String strFullTargetApkDownloadUrl = strFullTarget.replace(strTarget, strReplacement);
        LogCat.e(strTag + "_downloadThirdPartEFApplication", "strFullTargetApkDownloadUrl = "  + strFullTargetApkDownloadUrl);

        BrowserUtil.openBrowserWithUrl(this, strFullTargetApkDownloadUrl);
    }

    /**skip to the evc component*/
    protected void jumpToEvcComponent(boolean isPackageLauncher) {
        // The flag picks between the PL and GL dashboard links. setPackage limits the intent to
        // the host app package, and the user's culture code is added as an extra. If no activity
        // can handle the intent, the exception is printed and nothing else happens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (isPackageLauncher) {
             uri = Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_PL);
        } else {
             uri = Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_GL);
        }
        intent.setData(uri);
        intent.setPackage(DeepLinkProtocol.Companion.getHOST_APP_PKG());
        String userSetLanguageCultureCode = EFECApplication.getInstance().getUserSetLanguageCultureCode();
        intent.putExtra("cultureCode",userSetLanguageCultureCode);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**Launch the evc app, or open its download page if it can't be launched*/
    protected void jumpToEVCApp() {
        // If the app is installed and has a launch intent, it starts in a new task and this method
        // returns. Otherwise the download page opens with the session's partner and country codes.
        if (SysInfoUtil.isPackageInstalled(EFECApplication.applicationContext,"com.ef.evc2015")) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.ef.evc2015");
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                return;
            }
        }
        String strPartnerCode = UserSessionDataStudentContext.partnerCode;
        String strCountryCode = UserSessionDataStudentContext.countryCode;
        String strScheme = "ClassroomApp";
        openThirdPartyDownloadPage(strScheme, strPartnerCode, strCountryCode);
    }

    /**
     * 处理返回事件
     *
     */
    private void handleBackEvents()
    {
        LogCat.e("_handleBackEvents", "mTriggerType = " + mTriggerType);
        // A trigger type that matches none of these branches does nothing, and the screen stays
        // open.
        if(mTriggerType == ClassDetailsTriggerType.DEFAULT)
        {
            if(bUserHasClickedActionButton)
            {
                setResult(RESULT_OK, null);
            }
            finish();
        }else if(mTriggerType == ClassDetailsTriggerType.NOTIFICATION_CENTER)
        {
            // 把课程 id 返回给上一级
            Intent intent = new Intent();
            // The parsed class id goes back to the caller with RESULT_OK.
            intent.putExtra("intent_extra_param_class_id",Integer.parseInt(mStrClassId));
            setResult(RESULT_OK, intent);
            finish();
        }else if(mTriggerType == ClassDetailsTriggerType.PUSH_MESSAGE || mTriggerType == ClassDetailsTriggerType.SMS_DEEP_LINK)
        {
            //通知首页刷新日历课
            if(bUserHasClickedActionButton)
            {
                sendBroadcastAction(this, "main_service_command_to_load_calendar_class_list");
            }
            finish();
        }
        else if(mTriggerType == ClassDetailsTriggerType.BOOKMARK_LIST)
        {
            // This branch uses backToBookmarkList from the parent class instead of calling finish
            // here.
            backToBookmarkList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty title is set first, and then the back handling is installed over the listener
        // initTop added.
        initTop("");
        //处理返回
        initBackButtonEvents();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here, so the default back does not also finish the screen, and its
        // repeats are ignored.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (event.getRepeatCount() == 0) {
                // Back presses made from the top bar and from the key both go through this same
                // handler.
                handleBackEvents();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void setClassId(String id)
    {
        mStrClassId = id;
        LogCat.d(this.getClass().getSimpleName(), ">>> class Id : " + mStrClassId);
    }


    /**
     * 是否需要隐藏跳转到教室的入口-通过DeepLink进去的则隐藏入口
     */
    protected void resolveGotoClassroomEntry(List<String> strList, View view) {
        // A deep-link arrival always hides the entry. Otherwise the entry is visible only if some
        // action, once trimmed, equals "gotoclassroom" exactly, with matching case. For example,
        // [" gotoclassroom "] shows it, while ["GotoClassroom"], an empty list or null hides it.
        if (navigationViaDeepLink) {
            LogCat.w(getClass().getSimpleName(), ">>> DeepLink detected, hide the classroom entry");
            view.setVisibility(View.GONE);
            return;
        }

        boolean bGotoClassroomActionExists = false;

        if(strList != null && strList.size() > 0)
        {
            for(String strAction : strList)
            {
                if(strAction.trim().equals("gotoclassroom"))
                {
                    bGotoClassroomActionExists = true;
                    break;
                }
            }
        }

        LogCat.e(this.getClass().getSimpleName() + "_dealWithLoadClassDetailsOnlineSuccessful", "bGotoClassroomActionExists = " + bGotoClassroomActionExists);
        if(bGotoClassroomActionExists)
        {
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }


}
