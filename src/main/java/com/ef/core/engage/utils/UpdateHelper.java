/*
 * Opens an app-update URL with ACTION_VIEW, started from the application context. The URL comes
 * from SettingData or ErrorObject through the two-argument constructors. The one-argument
 * constructor sets no URL.
 */
package com.ef.core.engage.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.data.SettingData;
import com.google.common.base.Preconditions;

public class UpdateHelper {
    private String updateUrl;

    private Context appContext;

    public UpdateHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private void launchUpdatePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void doUpdate() {
        launchUpdatePage();
    }

    public UpdateHelper(Context context, SettingData setting) {
        this.appContext = context.getApplicationContext();
        this.updateUrl = setting.getNewAppURL();
        Preconditions.checkNotNull(appContext);
    }

    public UpdateHelper(Context context, ErrorObject errorObject) {
        this.appContext = context.getApplicationContext();
        this.updateUrl = errorObject.getMarketUrl();
        Preconditions.checkNotNull(appContext);
    }
}
