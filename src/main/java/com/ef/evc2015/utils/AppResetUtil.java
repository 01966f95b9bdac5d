/*
 * Wipes local app data and then ends the process. resetApp resolves the offline base directory
 * from LocalPathResolver and the package data directory, then runs ResetAppTask on both. The task
 * may show a blocking progress dialog, tears down the download manager and deletes each directory
 * in the background. Finally it kills the current process, whether or not a dialog was shown.
 */
package com.ef.evc2015.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ef.evc.classroom.download.DownloadMgr;
import com.ef.evc2015.language.LanguageService;

import java.io.IOException;

public class AppResetUtil {
    private static final String TAG = AppResetUtil.class.getSimpleName();

    /**
     * Throws RuntimeException if the app's own package cannot be looked up.
     */
    private static String getAppDataDir(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Package name not found", e);
        }
    }

    public static void resetApp(Context context){
        // Needs LocalPathResolver.init to have run first; otherwise this value is null.
        final String whiteBoardDir = LocalPathResolver.getBaseDir();
        String dir = getAppDataDir(context);
        final String dataDir = dir;
        new ResetAppTask(context).execute(whiteBoardDir, dataDir);
    }

    private static class ResetAppTask extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog dialog;
        Context context;

        public ResetAppTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                DownloadMgr.getInstance().tearDown();
            } catch (Exception e) {
                e.printStackTrace();
            }

            for(int i = 0; i != params.length; ++i) {
                try {
                    String path = params[i];
                    Logger.i(TAG, "delete " + path);
                    Utils.delDirectory(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }else {
                // terminate the process once the data is cleared
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }

            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(context instanceof Activity) {
                dialog = new ProgressDialog(context);
                LanguageService languageService = LanguageService.getInstance();
                String terminatingTips = languageService.getString("RESETTING");
                dialog.setMessage(terminatingTips);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

}
