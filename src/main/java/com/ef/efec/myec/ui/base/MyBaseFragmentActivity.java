/*
 * Base FragmentActivity that registers itself with the application while alive and pins font scale
 * to the default. It maps HTTP and service error codes to toasts, logout, or a hand-off to
 * DownloadActivity. onCreate pushes the activity onto the application's list and onDestroy removes
 * it, so the two must stay paired in subclasses that override them. getResources is also re-run on
 * configuration change so a new system font size is undone before the framework applies the
 * change.
 */
package com.ef.efec.myec.ui.base;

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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.activity.DownloadActivity;
import com.ef.efec.myec.utils.LogCat;

import java.util.Map;

/**
 * Base FragmentActivity Class
 */
public class MyBaseFragmentActivity extends FragmentActivity {

    private static final String TAG = MyBaseFragmentActivity.class.getSimpleName();

    /**
     * Passes the three strings as extras under the keys DownloadActivity reads. It then finishes
     * this activity, so Back does not return to the screen that hit the error.
     */
    private void startDownload(String alertTile, String downloadSubtitle,
                               String downloadUrl) {

        Intent intent = new Intent();
        intent.setClass(MyBaseFragmentActivity.this, DownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_extra_param_download_title", alertTile);
        bundle.putString("intent_extra_param_download_tips", downloadSubtitle);
        bundle.putString("intent_extra_param_download_url", downloadUrl);
        intent.putExtras(bundle);
        startActivity(intent);
        MyBaseFragmentActivity.this.finish();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //To disable the effect of change system font(size).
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
        // Runs before super so the reset configuration is in effect when the framework handles the
        // change.
        getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * OnCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the application's activity list holds only
        // live activities.
        EFECApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        EFECApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Prompt http error
     *
     * @param statusCode http error status code
     * @param content    the content of the error response
     */
    public String promptHttpError(int statusCode, String content) {
        String tip;
        // Status 408 gets the timeout text and every other code gets the generic network text. The
        // code is then appended, so 500 yields "<generic text> [500]". The same string is toasted
        // and returned.
        if (statusCode == 408) {
            tip = UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout");
        } else {
            tip = UserSessionDataBlurbResource.getStringByKey("main-error-internet");
        }
        tip = tip + " [" + statusCode + "]";
        Toast.makeText(MyBaseFragmentActivity.this, tip, Toast.LENGTH_SHORT).show();
        return tip;
    }

    /**
     * Prompt service error
     *
     * @param errorCode service error status code
     * @param content   the content of the error response
     * @param params    parameters
     */
    public void promptServiceError(int errorCode, final String content, final Map<String, String> params) {
        // Codes 403 and 2008 log the user out and toast the server's message through the
        // application context. Code 1200 hands off to DownloadActivity, and any other code just
        // toasts the message.
        switch (errorCode) {
            case 403:
            case 2008:
                EFECApplication.getInstance().logout();
                Toast.makeText(EFECApplication.applicationContext, content, Toast.LENGTH_SHORT).show();
                break;
            case 1200:
                // Defaults used when params is null. A non-null map without these keys yields null
                // for the missing values instead.
                String startupMessage = "";
                String url = "";
                if (params != null) {
                    startupMessage = params.get("startupMessage");
                    url = params.get("url");
                    LogCat.e(TAG + "_promptServiceError", "URL = " + url + " startupMessage = " + startupMessage);
                }

                startDownload(content, startupMessage, url);
                break;
            default:
                Toast.makeText(MyBaseFragmentActivity.this, content, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showDialog(Context ctx, String title, String msg,
                           String okTitle, String cancelTitle,
                           DialogInterface.OnClickListener okListener,
                           DialogInterface.OnClickListener cancelListener) {
        try {
            // A null, empty or whitespace-only cancel title produces a single OK button. Both
            // variants are non-cancelable, so the user must pick a button.
            if (cancelTitle == null || cancelTitle.trim().equals("")) {
                new AlertDialog.Builder(ctx)
                        .setTitle(title).setMessage(msg)
                        .setPositiveButton(okTitle, okListener)
                        .setCancelable(false)
                        .show();
            } else {
                new AlertDialog.Builder(ctx)
                        .setTitle(title).setMessage(msg)
                        .setPositiveButton(okTitle, okListener)
                        .setNegativeButton(cancelTitle, cancelListener)
                        .setCancelable(false)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
