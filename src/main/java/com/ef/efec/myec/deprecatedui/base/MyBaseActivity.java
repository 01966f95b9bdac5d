/*
 * Shared base for the app's older screens. It wraps the context for ViewPump, registers each
 * instance with the application in onCreate and removes it in onDestroy, and builds the common
 * title bar. Subclasses implement setContentView, which onCreate calls before registration, and
 * then call initTop so the title views exist. It holds one progress, transparent progress, failure
 * and success dialog at a time and closes them on destroy. It also maps service and HTTP error
 * codes to toasts, logout or a forced-update screen, requests the camera permission through
 * AndPermission, and pins the font scale to 1 through getResources.
 */
package com.ef.efec.myec.deprecatedui.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.DownloadActivity;
import com.ef.efec.myec.deprecatedui.widget.MyProgressDialog;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.DialogFailedView;
import com.ef.efec.myec.widget.DialogSuccessView;
import com.ef.efec.myec.widget.MyTransparentProgressDialog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class MyBaseActivity extends Activity {

    private static final String TAG = MyBaseActivity.class.getSimpleName();
    protected RelativeLayout top_tit_layout;
    protected LinearLayout back_layout;
    protected TextView top_title;
    /**
     * Created on first showMyTransparentProgressDialog and set back to null when hidden, so the
     * next show builds a fresh dialog.
     */
    private MyTransparentProgressDialog transparentProgressDialog;
    /**
     * Created on first showMyProgressDialog and set back to null by hideMyProgressDialog or
     * onDestroy.
     */
    private MyProgressDialog progressDialog;
    /**
     * Holds only the most recent failure dialog; each showFailDialog call replaces the reference.
     */
    private DialogFailedView failedDialog;
    private DialogSuccessView successDialog;
    protected TextView top_tit_right;

    protected LinearLayout no_internet_layout;
    protected LinearLayout no_internet_refresh_layout;

    /**
     * Request code passed to AndPermission; onFailed compares against it before showing the
     * generic "not granted" toast.
     */
    private static final int REQUEST_CODE_PERMISSION_SCAN = 100;

    /**
     * The weak reference is what MyProgressDialog receives, so the dialog does not hold a strong
     * reference to the activity through it.
     */
    private WeakReference<MyBaseActivity> activityRef = new WeakReference<MyBaseActivity>(this);

    private static String[] permissionsToRequest = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Fixed-size list view over permissionsToRequest (CAMERA only); onSucceed uses it to recheck
     * the grant.
     */
    private static List<String> permissionList = Arrays.asList(permissionsToRequest);

    /**
     * AndPermission calls this when a rationale is due before asking again. OK resumes the pending
     * request; "not now" cancels it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(MyBaseActivity.this)
                    .setTitle(UserSessionDataBlurbResource.getStringByKey("permission-request"))
                    .setMessage(UserSessionDataBlurbResource.getStringByKey("permission-scan-rationale"))
                    .setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    }).setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.cancel();
                }
            }).show();
        }
    };

    /**
     * Subclasses inflate their layout here. onCreate calls it right after super.onCreate and
     * before the activity is pushed onto the application's activity list.
     */
    protected abstract void setContentView();

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump intercept view inflation for every screen built
        // on this class.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * AndPermission asks for CAMERA with code 100, showing rationaleListener's dialog when a
     * rationale is due. onSucceed rechecks the grant and only then runs grantedAction, while
     * onFailed shows toasts. grantedAction may be null, in which case a successful grant only
     * logs.
     */
    protected void tryToRequestScanPermissions(final Runnable grantedAction) {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SCAN)
                .permission(Manifest.permission.CAMERA)
                .rationale(rationaleListener)
                .callback(new PermissionListener() {
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        LogCat.e(TAG + "_PermissionListener", "- Failed -");
                        if(requestCode == MyBaseActivity.REQUEST_CODE_PERMISSION_SCAN) {
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permissions-not-granted"), Toast.LENGTH_SHORT).show();
                        }
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(MyBaseActivity.this, deniedPermissions)) {
                            LogCat.e(TAG + "_PermissionListener", "- Failed -> hasAlwaysDeniedPermission");
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permission-scan-denied"), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        LogCat.e(TAG + "_PermissionListener", "- Succeed -");
                        // The success callback is not taken at face value: the permission is
                        // checked again, and if it is still missing, the denied toast shows and
                        // grantedAction does not run.
                        if(!checkPermission(MyBaseActivity.permissionList)) {
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permission-scan-denied"), Toast.LENGTH_LONG).show();
                        } else if(grantedAction != null) {
                            grantedAction.run();
                        }

                    }
                }).start();
    }

    /**
     * Delegates to AndPermission.hasPermission for the whole list and logs the list with the
     * result either way.
     */
    protected boolean checkPermission(List<String> permissions) {
        if (AndPermission.hasPermission(this, permissions)) {
            LogCat.e(TAG + "_checkPermission", permissions + " -> True");
            return true;
        }
        LogCat.e(TAG + "_checkPermission", permissions + " -> False");
        return false;
    }

    protected String getNotificationSPFileName() {
        // Builds a per-student name from the static student id at call time; id 42 gives
        // "notification_42".
        return "notification_"+ UserSessionDataStudentContext.id;
    }

    /**
     * Must run after setContentView, since the views are looked up by id; a layout without
     * top_title or back_layout makes the following calls throw NullPointerException. back_layout
     * then finishes the activity unless a subclass replaces its listener.
     */
    protected void initTop(String title) {
        top_tit_layout = (RelativeLayout) findViewById(R.id.top_tit_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        top_tit_right = (TextView) findViewById(R.id.top_tit_right);
        top_title.setText(title);
        back_layout.setOnClickListener(new BackClickListener());
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only back_layout is handled; clicks on any other view this listener is attached to
            // do nothing.
            switch (v.getId()) {
                case R.id.back_layout:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application's activity list, mirroring pushActivity in onCreate.
        EFECApplication.getInstance().removeActivity(this);
        hideMyTransparentProgressDialog();
        // Each dialog is cancelled inside its own try, so a failure on one still lets the others
        // close. The fields are cleared so no dialog reference outlives the activity.
        if (this.progressDialog != null) {
            try {
                this.progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog = null;
        }
        if (failedDialog != null) {
            try {
                failedDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            failedDialog = null;
        }
        if (successDialog != null) {
            try {
                successDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            successDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Runs after setContentView, so the activity is registered only once the layout call
        // returns without throwing.
        EFECApplication.getInstance().pushActivity(this);
    }

    public void showLongToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a non-cancelable platform AlertDialog on ctx. A null or blank btnTwoLabel gives a
     * single positive button; otherwise a negative button wired to listenerTwo is added. Any
     * exception while building or showing is printed and no dialog appears.
     */
    public void showDialog(Context ctx, String title, String msg,
                           String btnOneLabel, String btnTwoLabel,
                           DialogInterface.OnClickListener listenerOne,
                           DialogInterface.OnClickListener listenerTwo) {
        try {
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(ctx)
                    .setTitle(title).setMessage(msg);
            if (btnTwoLabel == null || btnTwoLabel.trim().equals("")) {
                dialogBuilder.setPositiveButton(btnOneLabel, listenerOne)
                        .setCancelable(false)
                        .show();
            } else {
                dialogBuilder.setPositiveButton(btnOneLabel, listenerOne)
                        .setNegativeButton(btnTwoLabel, listenerTwo)
                        .setCancelable(false)
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the title, tips text and URL to DownloadActivity as three string extras, then finishes
     * this activity so back does not return here.
     */
    protected void startDownload(String title, String specialForChinese, String downLoadFileRefPrefixURL) {
        Intent intent = new Intent();
        intent.setClass(this, DownloadActivity.class);
        Bundle downLoadInfo = new Bundle();
        downLoadInfo.putString("intent_extra_param_download_title", title);
        downLoadInfo.putString("intent_extra_param_download_tips", specialForChinese);
        downLoadInfo.putString("intent_extra_param_download_url", downLoadFileRefPrefixURL);
        intent.putExtras(downLoadInfo);
        startActivity(intent);
        finish();
    }

    public void promptServiceError(int errCode, String errMsg, Map<String, String> extendInfoMap) {
        promptServiceError(errCode, errMsg, extendInfoMap, true);
    }

    /**
     * showToast only affects the default branch. Code 403 logs out, restarts the app and finishes.
     * Code 1200 opens the download screen with errMsg as the title and the map's startupMessage
     * and url. Any other code toasts errMsg when showToast is true.
     */
    public void promptServiceError(int errCode, String errMsg, Map<String, String> extendInfoMap, boolean showToast) {
        String prompt = "";
        String url = "";
        switch (errCode) {
            case 403: // forced logout
                EFECApplication.getInstance().logout();
                MethodExtKt.restartApp(MyBaseActivity.this, true);
                finish();
                break;
            case 1200: // force update
                // startup message
                String startupMessage = "";
                // With a null map, startDownload receives an empty tips string and an empty URL.
                if (extendInfoMap != null) {
                    startupMessage = extendInfoMap.get("startupMessage");
                    url = extendInfoMap.get("url");
                    LogCat.e(TAG + "_promptServiceError", "URL = " + url + " startupMessage = " + startupMessage);
                }
                // errMsg contains title
                prompt = errMsg;
                startDownload(prompt, startupMessage, url);
                break;
            default:
                prompt = errMsg;
                if(showToast) {
                    Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs promptServiceError with the toast enabled, then shows a failure dialog with errMsg.
     * Only listeners[0] is passed on; any further listeners are ignored.
     */
    public void promptServiceErrorDialog(int errCode, String errMsg, Map<String, String> extendInfoMap, DialogInterface.OnDismissListener... listeners) {
        this.promptServiceError(errCode, errMsg, extendInfoMap);
        if(listeners != null && listeners.length > 0) {
            showFailDialog(errMsg, listeners[0]);
        } else {
            showFailDialog(errMsg);
        }
    }

    public String promptHttpError(int errCode, String errMsg) {
        return promptHttpError(errCode, errMsg, true);
    }

    /**
     * Picks the timeout text for 408 and the generic network text otherwise, then appends the
     * code: 408 gives "<timeout text> [408]" and 500 gives "<network text> [500]". The text is
     * returned whether or not it is toasted.
     */
    public String promptHttpError(int errCode, String errMsg, boolean showToast) {
        String prompt;
        if (errCode == 408) {
            prompt = UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout");
        } else {
            prompt = UserSessionDataBlurbResource.getStringByKey("main-error-internet");
        }
        prompt += (" [" + errCode + "]");
        if (showToast) {
            Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
        }
        return prompt;
    }

    /**
     * 显示进度框
     */
    public void showMyProgressDialog() {
        // An existing dialog is reused, so repeated calls show the same instance.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this.activityRef);
        }
        if (progressDialog != null) {
            try {
                // Not cancelable, so the back key does not close it; it stays until
                // hideMyProgressDialog or onDestroy.
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hide progress
     */
    public void hideMyProgressDialog() {
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dropping the reference after dismiss means the next show creates a new dialog.
            this.progressDialog = null;
        }
    }

    /**
     * 显示进度框-透明
     */
    public void showMyTransparentProgressDialog() {
        if (transparentProgressDialog == null) {
            // Same lifecycle as the progress dialog: built on first show, reused while held,
            // cleared on hide.
            this.transparentProgressDialog = MyTransparentProgressDialog.createProgressDialog(this);
        }
        if (this.transparentProgressDialog != null) {
            try {
                this.transparentProgressDialog.setCancelable(false);
                this.transparentProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hide progress
     */
    public void hideMyTransparentProgressDialog() {
        if (this.transparentProgressDialog != null) {
            try {
                this.transparentProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.transparentProgressDialog = null;
        }
    }

    protected void showFailDialog(String failMsg) {
        // A new instance is built on every call; touches outside do not close it.
        failedDialog = new DialogFailedView(this, R.style.MyDialogStyle, failMsg);
        failedDialog.setCanceledOnTouchOutside(false);
        try {
            failedDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showFailDialog(String failMsg, DialogInterface.OnDismissListener listener) {
        // Same as the single-argument form, with listener handed to the dialog.
        failedDialog = new DialogFailedView(this, R.style.MyDialogStyle, failMsg, listener);
        failedDialog.setCanceledOnTouchOutside(false);
        try {
            failedDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showSuccessDialog(Handler finishHandler){
        // Closes a success dialog that is still showing before building the next, so two do not
        // stack.
        hideSuccessDialog();
        successDialog = new DialogSuccessView(this,R.style.MyDialogStyle,finishHandler);
        successDialog.setCanceledOnTouchOutside(false);
        try {
            successDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showMesSuccessDialog(Handler finishHandler,String message){
        hideSuccessDialog();
        successDialog = new DialogSuccessView(this,R.style.MyDialogStyle,finishHandler,message);
        successDialog.setCanceledOnTouchOutside(false);
        try {
            successDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideSuccessDialog(){
        // Only a showing dialog is cancelled, and the reference is kept; onDestroy cancels and
        // clears it.
        if (successDialog != null&&successDialog.isShowing()){
            try{
                successDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void launchDetailSetting(MyBaseActivity activity){
        // Chooses the settings screen by the lower-cased Build.BRAND. A match with the checked
        // brand goes to that vendor's permission editor; any other brand goes to the standard app
        // details screen.
        if (Build.BRAND.toLowerCase().equals("xiaomi")) {
            launchMiSetting(activity);
        } else {
            launchDefaultSetting(activity);
        }
    }

    /**
     * Targets an explicit vendor component for this package; if no activity matches,
     * ActivityNotFoundException falls back to launchDefaultSetting.
     */
    public static void launchMiSetting(Activity activity){
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter" + ".permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            launchDefaultSetting(activity);
        }
    }

    public static void launchDefaultSetting(Activity activity){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // NEW_TASK starts settings in its own task. NO_HISTORY and EXCLUDE_FROM_RECENTS keep it
        // out of the back stack and the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Any fontScale other than 1 is reset by applying a default Configuration, whose fontScale is
     * 1, to these resources. A system setting of 1.3 is therefore logged and then undone on this
     * call.
     */
    @Override public Resources getResources() {
        Resources res = super.getResources();
        // keep the font scale fixed at the default
        if (res.getConfiguration().fontScale != 1) {
            LogCat.e(TAG + "_getResources", "res.getConfiguration().fontScale= " + res.getConfiguration().fontScale);
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        LogCat.e(TAG + "_onConfigurationChanged", "newConfig.fontScale= " + newConfig.fontScale);
        // Reapplies the font-scale reset before the platform handles the new configuration.
        getResources();
        super.onConfigurationChanged(newConfig);
    }
}
