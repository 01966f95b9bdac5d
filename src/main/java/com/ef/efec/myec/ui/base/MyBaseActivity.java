/*
 * Abstract base for screens. It routes view inflation through ViewPump, keeps the font scale at
 * the default, and in onCreate calls the subclass's setContentView before registering the activity
 * on the application's activity stack. onDestroy removes the activity from that stack and closes
 * the dialogs this class holds. Subclasses also get helpers for the top bar, a camera permission
 * request with a rationale dialog, opening the system settings page for this app, and turning HTTP
 * and service error codes into toasts or actions. Each progress, success and failure dialog lives
 * in a single field that is reused, replaced or cleared by its show and hide methods.
 */
package com.ef.efec.myec.ui.base;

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
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.ui.activity.DownloadActivity;
import com.ef.efec.myec.ui.widget.MyProgressDialog;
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

public abstract class MyBaseActivity extends FragmentActivity {
    protected LinearLayout back_layout, no_internet_layout, no_internet_refresh_layout;
    protected RelativeLayout top_tit_layout;
    protected TextView top_title, top_tit_right;
    private MyProgressDialog progressDialog;
    private MyTransparentProgressDialog transparentProgressDialog;
    private DialogSuccessView successDialog;
    private DialogFailedView failedDialog;

    /**
     * Passed to MyProgressDialog in place of this, so that object gets only a weak reference to
     * the activity.
     */
    private WeakReference<MyBaseActivity> activityReference = new WeakReference<MyBaseActivity>(this);

    /**
     * onFailed shows the "not granted" toast only when the callback's request code matches this
     * value.
     */
    private static final int REQUEST_CODE_PERMISSION_SCAN = 100;

    private static final String TAG = MyBaseActivity.class.getSimpleName();

    private static String[] cameraPermissions = new String[] {"android.permission.CAMERA"};
    /**
     * A fixed-size list view over the array, used to re-check the camera permission after the
     * grant callback.
     */
    private static List<String> cameraPermissionList = Arrays.asList(cameraPermissions);

    /**
     * Opens the system app-details page for this package. NEW_TASK starts it in its own task,
     * NO_HISTORY drops it from the back stack once the user leaves it, and EXCLUDE_FROM_RECENTS
     * keeps it out of the recents list.
     */
    public static void launchDefaultSetting(Activity activity)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:"+activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static void launchDetailSetting(MyBaseActivity activity)
    {
        String brand = Build.BRAND;
        // The brand is lower-cased before the comparison, so any capitalisation of that one brand
        // picks the vendor permission editor. Every other brand gets the standard details page.
        if(brand.toLowerCase().equals("xiaomi")){
            launchMiSetting(activity);
        } else {
            launchDefaultSetting(activity);
        }
    }

    /**
     * Tries the vendor's own permission editor. If that activity is not on the device, the
     * ActivityNotFoundException leads to the standard app-details page instead.
     */
    public static void launchMiSetting(Activity activity){
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(localIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            launchDefaultSetting(activity);
        }
    }

    /**
     * The result comes straight from AndPermission.hasPermission. The list is turned into text by
     * string concatenation only for the log line, which is written at error level for both
     * outcomes.
     */
    protected boolean checkPermission(List<String> permissions){
        String permissionsList = permissions + "";

        if (AndPermission.hasPermission(this, permissions)) {
            LogCat.e(TAG + "_checkPermission", permissionsList + " -> True");
            return true;
        } else {
            LogCat.e(TAG + "_checkPermission", permissionsList + " -> False");
            return false;
        }
    }

    /**
     * AndPermission calls this when a rationale is due. OK calls rationale.resume() so the request
     * goes ahead. "Not now" calls rationale.cancel() so the request stops.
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
                    })
                    .setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 如果用户取消了权限，那么Rationale也停止运行。
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * Requests the camera permission under REQUEST_CODE_PERMISSION_SCAN. The runnable runs only
     * from onSucceed, and only after a fresh check confirms the camera permission. A null runnable
     * is allowed and simply skipped.
     */
    protected void tryToRequestScanPermissions(final Runnable runnable) {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SCAN)
                .permission("android.permission.CAMERA")
                .rationale(rationaleListener)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        LogCat.e(TAG + "_PermissionListener", "- Succeed -");
                        // Success from the callback alone is not taken as proof. If the re-check
                        // fails, the user sees the denied toast and the runnable does not run.
                        if (!checkPermission(cameraPermissionList)) {
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permission-scan-denied"), Toast.LENGTH_LONG).show();
                        } else {
                            if (runnable != null) {
                                runnable.run();
                            };
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        LogCat.e(TAG + "_PermissionListener", "- Failed -");
                        if (requestCode == REQUEST_CODE_PERMISSION_SCAN) {
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permissions-not-granted"), Toast.LENGTH_SHORT).show();
                        }
                        // 是否有不再提示并拒绝的权限。
                        if (AndPermission.hasAlwaysDeniedPermission(MyBaseActivity.this, deniedPermissions)) {
                            LogCat.e(TAG + "_PermissionListener", "- Failed -> hasAlwaysDeniedPermission");
                            Toast.makeText(MyBaseActivity.this, UserSessionDataBlurbResource.getStringByKey("permission-scan-denied"), Toast.LENGTH_LONG).show();
                        }
                    }
                }).start();
    }

    /**
     * Subclasses inflate their layout here. onCreate calls it before pushing the activity onto the
     * stack, so any view lookups a subclass makes after super.onCreate find the content already in
     * place.
     */
    protected abstract void setContentView();

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context sends every view this activity inflates through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Not to change the font size while the system setting changed
     *
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a system font scale of 1.3 is not 1, so the Resources are updated with a
        // default Configuration whose fontScale is 1.0, and text measured in sp then renders at
        // normal size. At a scale of exactly 1 nothing changes.
        if (res.getConfiguration().fontScale != 1) {
            LogCat.e(TAG + "_getResources", "res.getConfiguration().fontScale= " + res.getConfiguration().fontScale);
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogCat.e(TAG + "_onConfigurationChanged", "newConfig.fontScale= " + newConfig.fontScale);

        /**
         * 字体放大或者会小，设置成默认字号;  否则它不走getResources就不会设置默认字号
         */
        getResources();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called directly after super.onCreate, so the layout exists before the activity is
        // registered and before any subclass code that runs after super.onCreate.
        setContentView();

        /**Push to the activity stack*/
        EFECApplication.getInstance().pushActivity(this);

    }

    @Override
    protected void onDestroy() {
        /**Remove the activity from stack*/
        EFECApplication.getInstance().removeActivity(this);

        // Every held dialog is closed before super.onDestroy. Exceptions from cancel are printed
        // and swallowed so the rest of the teardown still runs, and each field is set to null
        // afterwards.
        hideMyTransparentProgressDialog();

        if(null != progressDialog)
        {
            try{
                progressDialog.cancel();
            }catch(Exception e){
                e.printStackTrace();
            }
            progressDialog = null;
        }

        if(null != failedDialog)
        {
            try{
                failedDialog.cancel();
            }catch(Exception e){
                e.printStackTrace();
            }
            failedDialog = null;
        }

        if(null != successDialog)
        {
            try{
                successDialog.cancel();
            }catch(Exception e){
                e.printStackTrace();
            }
            successDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Call this only after setContentView, because it finds views by id. The layout must contain
     * top_title and back_layout, or the setText and setOnClickListener calls throw
     * NullPointerException. The back area just finishes the activity unless a subclass replaces
     * its listener.
     */
    protected void initTop(String bar_title){
        top_tit_layout = findViewById(R.id.top_tit_layout);
        top_title = (TextView)findViewById(R.id.top_title);
        back_layout = (LinearLayout)findViewById(R.id.back_layout);/* 返回按钮  项目所有返回点击布局 */
        top_tit_right = (TextView)findViewById(R.id.top_tit_right);

        top_title.setText(bar_title);
        BackLayoutClickListener backLayoutClickListener = new BackLayoutClickListener();
        back_layout.setOnClickListener(backLayoutClickListener);
    }


    /**
     * Attached only to back_layout, so within this class the switch's default branch is never
     * reached from another view.
     */
    class BackLayoutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_layout:
                    MyBaseActivity.this.finish();
                    break;


                default:
                    break;
            }
        }

    }

    /**
     * 网络错误提示信息
     * @param statusCode http error code
     * @param tag
     * @return
     */
    public String promptHttpError(int statusCode, String tag){
        // Shows the toast by default.
        return promptHttpError(statusCode, tag, true);
    }

    /**
     * Example: 408 gives the timeout text plus " [408]". Any other code, such as 500, gives the
     * generic internet error text plus " [500]". The message is returned whether or not the toast
     * is shown.
     */
    public String promptHttpError(int statusCode, String tag, boolean bDisplayToast){
        String strMessage = "";

        if(statusCode == 408)
        {
            strMessage = UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout");
        }else{
            strMessage = UserSessionDataBlurbResource.getStringByKey("main-error-internet");
        }

        strMessage += " ["+statusCode+"]";
        if(bDisplayToast)
        {
            Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
        }

        return strMessage;
    }


    /**
     * 服务器错误提示
     * @param nCode
     * @param strMessage
     * @param mParams Some of the error need it, key value includes:<br/>
     * <li/>url
     * <li/>startupMessage
     */
    public void promptServiceError(int nCode, String strMessage, Map<String,String> mParams)
    {
       // Shows the toast by default.
       promptServiceError(nCode, strMessage, mParams, true);
    }

    /**
     * 服务器错误提示
     * @param nCode
     * @param strMessage
     * @param mParams Some of the error need it, key value includes:<br/>
     * <li/>url
     * <li/>startupMessage
     * @param bDisplayToast
     */
    public void promptServiceError(int nCode, String strMessage, Map<String,String> mParams, boolean bDisplayToast)
    {
        String strStartupMessage = "";
        String strUrl = "";
        // bDisplayToast affects only the default branch. Code 1200 always opens the download
        // screen and finishes this activity. Code 403 always logs out, restarts the app and
        // finishes.
        switch (nCode) {
            case 1200:
                // When mParams is null, the startup message and URL stay empty strings. When a key
                // is missing, Map.get returns null for it.
                if (mParams != null) {
                    strStartupMessage = mParams.get("startupMessage");
                    strUrl = mParams.get("url");
                    LogCat.e(TAG + "_promptServiceError", "URL = " + strUrl + " startupMessage = " + strStartupMessage);
                }
                startDownload(strMessage, strStartupMessage, strUrl);
                break;
            case 403:
                // 退出登录并重启应用
                EFECApplication.getInstance().logout();
                MethodExtKt.restartApp(this, true);
                finish();

                break;
            default:
                if(bDisplayToast)
                {
                    Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs promptServiceError first with the toast enabled, then shows the failure dialog with the
     * same message. Of the varargs listeners only the first is used. Passing none, or a null
     * array, shows the dialog without a dismiss listener.
     */
    public void
    promptServiceErrorDialog(int nCode, String strMessage, Map<String,String> mParams, DialogInterface.OnDismissListener... dismissListener)
    {
        promptServiceError(nCode, strMessage, mParams);
        if (dismissListener != null && dismissListener.length > 0) {
            showFailDialog(strMessage, dismissListener[0]);
        } else {
            showFailDialog(strMessage);
        }

    }

    /**
     * Start to download an app
     *
     * @param strTitle The title of the dialog
     * @param strMessage The message of the dialog
     * @param strUrl Where the app is to be downloaded
     */
    protected void startDownload(String strTitle, String strMessage, String strUrl)
    {
        Intent intent = new Intent();
        intent.setClass(this, DownloadActivity.class);

        Bundle bundle = new Bundle();
        // The title, tips and URL are passed to DownloadActivity under these extra keys.
        bundle.putString("intent_extra_param_download_title", strTitle);
        bundle.putString("intent_extra_param_download_tips", strMessage);
        bundle.putString("intent_extra_param_download_url", strUrl);
        intent.putExtras(bundle);

        startActivity(intent);

        // Finishing right after the launch means this screen is not left underneath the download
        // screen.
        finish();
    }


    /**
     * The field is set to null after dismiss, so the next show creates a new dialog. Any exception
     * from dismiss is printed and swallowed.
     */
    public void hideMyTransparentProgressDialog()
    {
        if(null != transparentProgressDialog)
        {
            try{
                transparentProgressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
            transparentProgressDialog = null;
        }
    }


    /**
     * Creates the dialog only when none is held, otherwise shows the existing one again. The
     * second null check covers a null result from createProgressDialog. The dialog is made
     * non-cancelable, so only hideMyTransparentProgressDialog or onDestroy closes it.
     */
    public void showMyTransparentProgressDialog()
    {
        if(null == transparentProgressDialog)
        {
            transparentProgressDialog = MyTransparentProgressDialog.createProgressDialog(this);
        }

        if(null != transparentProgressDialog)
        {
            try{
                transparentProgressDialog.setCancelable(false);
                transparentProgressDialog.show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void hideMyProgressDialog()
    {
        if(null != progressDialog)
        {
            try{
                progressDialog.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }


    /**
     * Uses the same lazy-create-then-show pattern as the transparent dialog. It is non-cancelable
     * and is closed only by hideMyProgressDialog or onDestroy.
     */
    public void showMyProgressDialog()
    {
        if(null == progressDialog)
        {
            progressDialog = new MyProgressDialog(activityReference);
        }
        if(null != progressDialog)
        {
            try{
                progressDialog.setCancelable(false);
                progressDialog.show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call closes the previous successDialog before replacing it.
     */
    protected void showSuccessDialog(Handler handler){
        hideSuccessDialog();
        successDialog = new DialogSuccessView(this,R.style.MyDialogStyle, handler);
        successDialog.setCanceledOnTouchOutside(false);
        try{
            successDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works like showSuccessDialog but passes a custom message to the dialog.
     */
    protected void showMesSuccessDialog(Handler handler,String message){
        hideSuccessDialog();
        successDialog = new DialogSuccessView(this,R.style.MyDialogStyle, handler, message);
        successDialog.setCanceledOnTouchOutside(false);
        try{
            successDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancels the dialog only while it is showing, and the field keeps the dialog object.
     * onDestroy later cancels whatever dialog the field still holds.
     */
    protected void hideSuccessDialog(){
        if(null != successDialog && successDialog.isShowing()) {
            try{
                successDialog.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field. Earlier failure dialogs are not
     * closed here, and onDestroy cancels only the one the field holds last.
     */
    protected void showFailDialog(String message){
        failedDialog = new DialogFailedView(this, R.style.MyDialogStyle, message);
        failedDialog.setCanceledOnTouchOutside(false);
        try{
            failedDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showFailDialog(String message, DialogInterface.OnDismissListener dismissListener){

        failedDialog = new DialogFailedView(this, R.style.MyDialogStyle, message, dismissListener);
        failedDialog.setCanceledOnTouchOutside(false);
        try{
            failedDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows a single-button dialog when the negative caption is null, empty or only whitespace,
     * and two buttons otherwise. Neither version can be dismissed with back or an outside touch.
     * The dialog is built on the given context, and any exception is printed and swallowed.
     */
    public void showDialog(Context context, String strTitle, String strMessage, String strPositiveBtnCaption, String strNegativeBtnCaption, DialogInterface.OnClickListener positiveBtnClickListener, DialogInterface.OnClickListener negativeBtnClickListener)
    {
        try {
            if(null == strNegativeBtnCaption || strNegativeBtnCaption.trim().equals("")) {
                new android.app.AlertDialog
                        .Builder(context)
                        .setTitle(strTitle)
                        .setMessage(strMessage)
                        .setPositiveButton(strPositiveBtnCaption, positiveBtnClickListener)
                        .setCancelable(false)
                        .show();
            }else{
                new android.app.AlertDialog
                        .Builder(context)
                        .setTitle(strTitle)
                        .setMessage(strMessage)
                        .setPositiveButton(strPositiveBtnCaption, positiveBtnClickListener)
                        .setNegativeButton(strNegativeBtnCaption, negativeBtnClickListener)
                        .setCancelable(false)
                        .show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void showShortToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Get the name of shared per file
     *
     */
    protected String getNotificationSPFileName()
    {
        // The name is tied to the current student id. For example, an id of 42 gives
        // "notification_42".
        return "notification_" + UserSessionDataStudentContext.id;
    }

}
