/*
 * A fragment-activity base that registers each instance with the application in onCreate and
 * unregisters it in onDestroy. It also pins the font scale to the default. Its error helpers turn
 * HTTP and service codes into toasts, a logout, or a jump to a download screen. The error helpers
 * and showDialog are public for callers to invoke, and all user-facing text comes from blurb keys
 * or from the caller.
 */
package com.ef.efec.myec.deprecatedui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.DownloadActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.LogCat;

import java.util.Map;

public class MyBaseFragmentActivity extends FragmentActivity {

    private static final String TAG = MyBaseFragmentActivity.class.getSimpleName();

    /**
     * Passes the three values as string extras under fixed keys, starts DownloadActivity, then
     * finishes this activity so going back does not return here.
     */
    private void startDownload(String title, String startUpMessage, String fileURL) {
        Intent intent = new Intent();
        intent.setClass(MyBaseFragmentActivity.this, DownloadActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_param_download_title", title);
        bundle.putString("intent_extra_param_download_tips", startUpMessage);
        bundle.putString("intent_extra_param_download_url", fileURL);

        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    /**
     * Whenever the font scale differs from 1, the Resources object is reset to a default
     * Configuration, so text sizes ignore the user's font setting. For example, a fontScale of 1.3
     * is logged and replaced by the default of 1.0. When the scale is already 1, nothing is
     * updated.
     */
    @Override
    public Resources getResources() {

        Resources res = super.getResources();

        if (res.getConfiguration().fontScale != 1) {

            LogCat.e(TAG + "_getResources", "res.getConfiguration().fontScale= " + res.getConfiguration().fontScale);

            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        LogCat.e(TAG + "_onConfigurationChanged", "newConfig.fontScale= " + newConfig.fontScale);

        // Re-runs the font-scale reset from getResources before the change is passed on to the
        // superclass.
        getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EFECApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        EFECApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Status 408 gets the timeout text and every other code gets the generic network text, with
     * the code appended. For example, 500 yields the network-error blurb followed by " [500]". The
     * same string is both toasted and returned.
     */
    public String promptHttpError(int statusCode, String encodingStr) {

        String errorHint = "";
        if (statusCode == 408) {
            errorHint = UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout");
        } else {
            errorHint = UserSessionDataBlurbResource.getStringByKey("main-error-internet");
        }
        errorHint += " [" + statusCode + "]";
        Toast.makeText(MyBaseFragmentActivity.this, errorHint, Toast.LENGTH_SHORT).show();
        return errorHint;
    }

    /**
     * Code 1200 opens the download screen, using errorText as its title and the map's
     * "startupMessage" and "url" entries. With a null map both stay empty strings, and a missing
     * key yields null. Codes 403 and 2008 log the user out before toasting, and any other code
     * only toasts.
     */
    public void promptServiceError(int serviceCode, String errorText, Map<String, String> extraParams) {

        switch (serviceCode) {

            case 1200:
                String startupMessage = "";
                String url = "";
                if (extraParams != null) {
                    startupMessage = extraParams.get("startupMessage");
                    url = extraParams.get("url");
                    LogCat.e(TAG + "_promptServiceError", "URL = " + url + " startupMessage = " + startupMessage);
                }

                startDownload(errorText, startupMessage, url);

                break;
            case 403:
            case 2008:
                EFECApplication.getInstance().logout();
                // Must use applicationContext
                Toast.makeText(EFECApplication.applicationContext,
                        errorText,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(MyBaseFragmentActivity.this,
                        errorText,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showDialog(Context context, String title, String info, String positiveName, String negativeName,
                           DialogInterface.OnClickListener clickListener,
                           DialogInterface.OnClickListener cancelListener) {
        try {
            AlertDialog.Builder builder;
            // The negative button is added only when negativeName has non-blank text, so "  "
            // gives a one-button dialog. setCancelable(false) means back or an outside tap cannot
            // dismiss it.
            if (negativeName != null && !negativeName.trim().equals("")) {
                builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(info)
                        .setPositiveButton(positiveName, clickListener)
                        .setNegativeButton(negativeName, cancelListener)
                        .setCancelable(false);
            } else {
                builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(info)
                        .setPositiveButton(positiveName, clickListener)
                        .setCancelable(false);
            }
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
