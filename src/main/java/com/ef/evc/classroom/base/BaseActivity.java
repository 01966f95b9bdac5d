/*
 * Base activity that owns a PermissionHelper and runs the audio/video permission check for
 * subclasses. checkAudioVideoPermission stores the caller's callback and asks the helper to check
 * or request all permissions. The system's answer arrives in onRequestPermissionsResult, goes back
 * through the helper, and ends in onPermissionRequestResult, which reports success or shows the
 * denial dialog and reports failure. While that dialog is up, returning from settings
 * (onActivityResult) or resuming (onResume) re-checks permissions and dismisses it once they pass.
 * Dialogs come from the classroom dialog provider and texts from TextProvider, and only the latest
 * created dialog is kept open.
 */
package com.ef.evc.classroom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ef.evc.classroom.ClassroomConstants;
import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.R;
import com.ef.evc.classroom.common.PermissionHelper;
import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.dialogs.AbstractDialogListener;
import com.ef.evc.classroom.dialogs.EvcDialogBase;
import com.ef.evc.classroom.dialogs.IDialogListener;
import com.ef.evc.classroom.localization.BlurbEnum;
import com.ef.evc.classroom.localization.TextProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs the audio/video permission flow for subclasses. Request code REQUEST_CHECK_PERMISSION_ALL is
 * the runtime permission request and REQUEST_CODE_SETTING_PERMISSION is the return from the app
 * settings screen. A denial dialog offers the way to settings.
 */
public class BaseActivity extends FragmentActivity {


    /**
     * Callback from the most recent checkAudioVideoPermission call; each call replaces the
     * previous one.
     */
    private ICallback<Object> mCallback;
    /**
     * Last dialog handed out by createEvcDialog; dismissed before a new one is created.
     */
    private EvcDialogBase evcDialog;
    /**
     * Denial dialog; whether it is showing decides if the helper shows its own tips and if
     * returning from settings dismisses it.
     */
    private EvcDialogBase permissionDialog;
    /**
     * Set only by the two-argument overload and kept for later one-argument calls until replaced.
     */
    private IDialogListener permissionDeniedDialogListener;

    public PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so the permission methods must not run before onCreate.
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The denial dialog is still up, for example after the user changed permissions elsewhere;
        // the helper re-checks without tips, and the function handed to it dismisses the dialog.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionHelper.checkAndRequestPermissions(PermissionHelper.Companion.getALL(), ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL, false, new Function0<Object>() {
                @Override
                public Object invoke() {
                    dismissPermissionDialog();
                    return null;
                }
            });
        }
    }

    /**
     * Returns null typed as Unit so it matches the Kotlin function types used with the helper.
     */
    public Unit dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returned from the app settings screen
            case ClassroomConstants.REQUEST_CODE_SETTING_PERMISSION:
                // Captured before the check so the tips are skipped while the denial dialog is
                // already on screen, and so onSettingsReturned sees the state from before the
                // check.
                boolean isShowing = permissionDialog != null && permissionDialog.isShowing();
                permissionHelper.checkAndRequestPermissions(PermissionHelper.Companion.getALL(), ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL, !isShowing, new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        onSettingsReturned(isShowing);
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases drawables under root_view; subclasses' layouts need a view with that id for
        // this to reach anything.
        Utils.unBindDrawables(findViewById(R.id.root_view));
    }

    public void checkAudioVideoPermission(ICallback<Object> callback, IDialogListener dialogListener){
        // Stored before delegating so the denial dialog's buttons can forward to it.
        permissionDeniedDialogListener = dialogListener;
        checkAudioVideoPermission(callback);
    }

    public void checkAudioVideoPermission(ICallback<Object> callback){
        mCallback = callback;
        // Suppresses the helper's tips while the denial dialog is shown, so two prompts do not
        // stack.
        boolean showPermissionTips = true;
        if (permissionDialog != null && permissionDialog.isShowing()){
            showPermissionTips = false;
        }
        permissionHelper.checkAndRequestPermissions(PermissionHelper.Companion.getALL(), ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL, showPermissionTips, new Function0<Object>() {
            @Override
            public Object invoke() {
                // Null-checked because callers may pass no callback.
                if (mCallback != null) {
                    mCallback.onSuccess(null);
                }
                return null;
            }
        });
    }

    /**
     * Only when the dialog was showing at the time of the settings return is it dismissed and
     * onDismiss forwarded; otherwise nothing happens.
     */
    public Unit onSettingsReturned(boolean isShowing) {
        if (isShowing){
            permissionDialog.dismiss();
            if (permissionDeniedDialogListener != null) {
                permissionDeniedDialogListener.onDismiss(permissionDialog);
            }
        }
        return null;
    }

    /**
     * The Boolean is unboxed, so a null value would throw here.
     */
    public Unit onPermissionRequestResult(Boolean bHasPermissions) {
        if (bHasPermissions) {
            if (mCallback != null) {
                mCallback.onSuccess(null);
            }
        } else {
            // The dialog is created before onFailure runs, so the callback already sees
            // permissionDialog set and showing.
            showPermissionDeniedDialog();
            if (mCallback != null) {
                mCallback.onFailure(null);
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == ClassroomConstants.REQUEST_CHECK_PERMISSION_ALL) {
            permissionHelper.onRequestPermissionsResult(permissions, grantResults, requestCode, new Function1<Boolean, Object>() {
                @Override
                public Object invoke(Boolean bHasPermissions) {
                    return onPermissionRequestResult(bHasPermissions);
                }
            });
        }
    }

    protected void showPermissionDeniedDialog() {
        // createEvcDialog dismisses any earlier dialog, so permissionDialog and evcDialog end up
        // as the same object.
        permissionDialog = createEvcDialog(this);
        permissionDialog.setIcon(getDrawable(R.drawable.ic_evc_permission_tips))
                .setTitle(getBlurbString(BlurbEnum.PERMISSION_TIPS_TITLE))
                .setMsg(getBlurbString(BlurbEnum.PERMISSION_TIPS_COMMENTS))
                .setPositiveButton(getBlurbString(BlurbEnum.PERMISSION_TIPS_SETTING))
                .setNegativeButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_NOT_NOW))
                .setListener(new AbstractDialogListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // The dialog is not dismissed here; it stays showing while the user is in
                        // settings, which is what onActivityResult and onResume test for.
                        goToSettingsActivity();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        // Dismisses first, then lets the optional listener react to the refusal.
                        dialog.dismiss();
                        if (permissionDeniedDialogListener != null) {
                            permissionDeniedDialogListener.onNegative(dialog);
                        }
                    }
                })
                .show();
    }

    private void goToSettingsActivity() {
        // Open the settings window
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's own details page. The result arrives in onActivityResult with
        // REQUEST_CODE_SETTING_PERMISSION.
        settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(settingsIntent, ClassroomConstants.REQUEST_CODE_SETTING_PERMISSION);
    }

    public EvcDialogBase createEvcDialog(Context con) {
        // Keeps at most one dialog from this method open at a time.
        if (evcDialog != null) {evcDialog.dismiss();}
        evcDialog = ClassroomContext.getEvcDialogProvider().getEvcDialog(con);
        return evcDialog;
    }

    protected String getBlurbString(String s) {
        // Looks up a localised text by its blurb key.
        return TextProvider.getInstance().getString( s);
    }

    public String getBlurbString(@NonNull BlurbEnum be) {
        // The enum's toString is used as the lookup key.
        return getBlurbString(be.toString());
    }
}
