/*
 * Base for screens built around a presenter: it creates the presenter in createView and turns
 * presenter calls into dialogs, screen changes and permission prompts. Each dialog is shown
 * through the inherited alertMessageComponent. Button callbacks send the user's choice back to the
 * presenter (level switch, logout, resync) or to global singletons such as SyncStateManager. The
 * navigate dialog keeps its message, extra object and pending flag in one long-lived callback, so
 * it can be shown again later. basePresenter must exist before any dialog button or navigation
 * callback fires.
 */
package com.ef.core.engage.deprecatedui.screens.activity.baseclass;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.PhoenixMigrationActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.deprecatedui.utils.PermissionHelper;
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils;
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.CheckUnitStateManager;
import com.ef.core.engage.utils.StudyPlanUtils;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.UpdateHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.ef.evc2015.blurb.BlurbEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * A baseclass for activities, it listens to the change of enrollment status
 * when user with insufficient eligibility want to access a level.
 */
public abstract class BaseActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseSimpleActivity implements IBaseView, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for camera plus microphone; onPermissionsDenied treats this code, and any code
     * other than RC_CAMERA_PERM, as a request for both.
     */
    public static final int RC_MEDIA_PERM = 123;

    public static final String PERM_CAMERA = Manifest.permission.CAMERA;

    /**
     * Camera and microphone permissions, for subclasses that request both at once.
     */
    protected static final String[] PERM_AUDIO_AND_VIDEO = {
            PERM_CAMERA, Manifest.permission.RECORD_AUDIO
    };
    /**
     * With this request code, the dialog for a permanent denial names only camera access.
     */
    protected static final int RC_CAMERA_PERM = 124;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread.
     */
    protected final Handler handler = new Handler();

    /**
     * One instance serves both enrollment dialogs; the target level travels in the dialog's extra
     * int, not in this object.
     */
    private ChangeEnrollmentCallback changeEnrollmentCallback = new ChangeEnrollmentCallback();

    /**
     * Negative keeps the current level and pushes the enrollment by sync; positive switches to the
     * level stored in the dialog.
     */
    public class ChangeEnrollmentCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
            // The subclass hook runs before sync is re-enabled and the enrollment sync is
            // requested.
            onKeepCurrentLevel();

            // user choose stay, but need to sync to GE
            SyncStateManager.getInstance().enableSync();
            basePresenter.getEngageUtilities().syncEnrollment();
        }

        @Override
        public void onPositive(final MaterialDialog dialog) {
            // This is the newEnrollmentId that showEnrollmentChangedInBackground attached to the
            // dialog.
            int TargetEnrollmentLevelId = dialog.getExtraInt();
            basePresenter.switchLevel(TargetEnrollmentLevelId);
            // Same cleanup as the SILENT branch: the cached activity info and the confirm popup
            // are dropped once a switch is requested.
            RestoreActivityProgressUtils.removeCachedActivityInfo();
            alertMessageComponent.dismissConfirmPopupWindow();
        }

        /**
         * Neutral and any-button events are deliberately no-ops here.
         */
        @Override
        public void onNeutral(final MaterialDialog dialog) {
        }

        @Override
        public void onAny(final MaterialDialog dialog) {
        }
    }

    /**
     * Records the button choice while the dialog is open; the update itself starts only in
     * onDismiss, after the dialog has been reset.
     */
    private class NavigateDialogCallback extends MaterialDialog.ButtonCallback implements DialogInterface.OnDismissListener {

        /**
         * True from showNavigateDialog until the dialog is dismissed or shown again by
         * showingNavigateDialogIfNeeded.
         */
        private boolean navigatePending;

        /**
         * Set only by the positive button, then consumed and cleared in onDismiss.
         */
        private boolean updateRequested;

        /**
         * Full unsplit message (title, blank line, body), kept so the dialog can be rebuilt.
         */
        private String navigateMessage;

        /**
         * Set by showNavigateDialog and again by onPositive from the dialog; performUpdate casts
         * it to ErrorObject.
         */
        private Object extraObject;

        public void setNavigateMessage(final String message) {
            this.navigateMessage = message;
        }

        @Override
        public void onNegative(final MaterialDialog dialog) {
            this.updateRequested = false;
        }

        @Override
        public void onNeutral(final MaterialDialog dialog) {
            this.updateRequested = false;
        }

        @Override
        public void onPositive(final MaterialDialog dialog) {
            this.updateRequested = true;
            // Replaces the value stored by showNavigateDialog with the one the dialog carries.
            this.extraObject = dialog.getExtraObject(); // get the cached extra object
        }

        @Override
        public void onAny(final MaterialDialog dialog) {
            this.updateRequested = false;
        }

        @Override
        public void onDismiss(final DialogInterface dialog) {
            // Cleared on every dismissal, so showingNavigateDialogIfNeeded will not reopen a
            // dialog the user has already answered.
            this.navigatePending = false;

            // The reset comes before performUpdate, which may open another dialog through the same
            // component.
            BaseActivity.this.alertMessageComponent.resetMaterialDialog();

            if (this.updateRequested) {
                // Cleared before the update starts, so a second dismiss event cannot start it
                // again.
                this.updateRequested = false;
                performUpdate();
            }
        }

        /**
         * Runs the update only with storage permission; otherwise shows the permission dialog and
         * leaves the update unstarted.
         */
        private void performUpdate() {

            if (PermissionHelper.hasStoragePermission(BaseActivity.this)) {
                // extraObject must be an ErrorObject or null; the cast sits outside the try block.
                ErrorObject errorObject = (ErrorObject) extraObject;
                try {
                    UpdateHelper updateHelper = new UpdateHelper(BaseActivity.this, errorObject);
                    updateHelper.doUpdate();
                } catch (Exception e) {
                    String messge = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR);
                    alertMessageComponent.showSnackBarError(TextUtils.isEmpty(messge) ? getResources().getString(R.string.network_error) : messge);
                }

            } else {
                BaseActivity mContext = BaseActivity.this;
                // PermissionHelper's default callback handles the button. Dismissal goes through
                // storagePermissionDialogDismissListener, which by default re-enables sync.
                showStoragePermissionDialog(PermissionHelper.getDefaultPermissionCallback(mContext));
            }
        }
    }

    /**
     * Positive logs out with an empty argument; showLogoutDialog and showTokenInvalidDialog use it
     * as their default.
     */
    public class LogoutCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(final MaterialDialog dialog) {
            basePresenter.logout("");
        }

        @Override
        public void onAny(final MaterialDialog dialog) {
        }

        @Override
        public void onNegative(final MaterialDialog dialog) {
        }

        @Override
        public void onNeutral(final MaterialDialog dialog) {
        }
    }

    /**
     * Positive opens the feedback screen; negative only dismisses.
     */
    public class CriticalErrorCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(final MaterialDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onPositive(final MaterialDialog dialog) {
            showFeedBackActivity();
        }
    }

    /**
     * Positive re-enables sync and asks the presenter to resync; negative dismisses and leaves
     * sync state alone.
     */
    public class UpdateProgressCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(final MaterialDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onPositive(final MaterialDialog dialog) {

            SyncStateManager.getInstance().enableSync();
            basePresenter.doResync();
        }
    }

    /**
     * Its fields persist across showings, which lets showingNavigateDialogIfNeeded rebuild the
     * last navigate dialog.
     */
    private NavigateDialogCallback navigateCallback = new NavigateDialogCallback();

    /**
     * Null until createView runs; only notifyLogoutState checks for null, and other methods assume
     * it is set.
     */
    protected T basePresenter;

    protected LogoutCallback logoutCallback = new LogoutCallback();

    private CriticalErrorCallback criticalErrorCallback = new CriticalErrorCallback();

    private UpdateProgressCallback updateProgressCallback = new UpdateProgressCallback();

    /**
     * Feedback opens on top with mode 1 and a push-up animation; this activity stays on the back
     * stack.
     */
    private void showFeedBackActivity() {

        final Intent intent = new Intent(this, SendFeedbackActivity.class);
        intent.putExtra("feedback_mode", 1);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.stay);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what routes it to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStop() {
        // Download state and progress are stored each time the activity leaves the foreground.
        super.onStop();
        final EFDroidApp app = EFDroidApp.get();
        app.getEngageProvider().getDownloadProgressService().storeDownloadStateAndProgress();
    }

    /**
     * Called once from createView; subclasses return the presenter for this screen.
     */
    public abstract T createPresenter();

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Created after super.createView, so code that runs inside super.createView cannot use
        // basePresenter yet.
        basePresenter = createPresenter();
    }

    @Override
    public void showEnrollmentChangedInBackground(int newEnrollmentId, LevelChangeBehaviorEnum uiBehavior, String title, String message) {
        // SELECTABLE offers a choice, CONFIRM shows a single button, and SILENT switches without
        // asking. For example, SELECTABLE without unlock-by-stage shows "change level" and "stay
        // level"; pressing stay runs onKeepCurrentLevel and syncEnrollment. An enum value with no
        // case does nothing.
        switch (uiBehavior) {
            case SELECTABLE: {
                String upgradePositiveButtonString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_LEVEL);
                // Under unlock-by-stage the stay option is withheld, leaving only the change-level
                // button.
                if (UserProductManager.getPolicy().isUnlockByStage()) {
                    alertMessageComponent.showAlertDialogOneButtonWithExtraInt(title, message, upgradePositiveButtonString, this.changeEnrollmentCallback, newEnrollmentId);
                } else {
                    String upgradeNegativeButtonString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
                    alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(title, message, upgradePositiveButtonString, upgradeNegativeButtonString, this.changeEnrollmentCallback, newEnrollmentId);
                }
                break;
            }
            case CONFIRM: {
                String buttonString;
                if (UserProductManager.getPolicy().isUnlockByStage()) {
                    buttonString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_LEVEL);
                } else {
                    buttonString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
                }
                alertMessageComponent.showAlertDialogOneButtonWithExtraInt(title, message, buttonString, this.changeEnrollmentCallback, newEnrollmentId);
                break;
            }
            case SILENT:
                // Does without a dialog what ChangeEnrollmentCallback.onPositive does after a tap.
                RestoreActivityProgressUtils.removeCachedActivityInfo();
                alertMessageComponent.dismissConfirmPopupWindow();
                basePresenter.switchLevel(newEnrollmentId);
                break;
        }
    }

    /**
     * No-op hook, called when the user chooses to keep the current level.
     */
    protected void onKeepCurrentLevel() {

    }

    @Override
    public void changeEnrollmentDialogBox(String message, Object extra) {
        // extra must be an ErrorObject; its enableSyncToGE flag decides between the two-button and
        // the logout-only dialog.
        boolean isOLPLevel = ((ErrorObject) extra).isEnableSyncToGE();
        // The message must contain "\n\n". For example, "Title\n\nBody" gives title "Title" and
        // body "Body". Text after a second separator is dropped, and with no separator mult[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] mult = message.split("\n\n");
        String title = mult[0];
        String msg = mult[1];
        if (isOLPLevel) {
            String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
            String cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL);
            // The GE level id rides on the dialog as its extra int and is read back in onPositive.
            final int levelId = ((ErrorObject) extra).getGeLevelID();
            alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(title, msg, ok, cancel,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            int Id = dialog.getExtraInt();
                            getPresenter().handleUnsupportedCourse(Id);


                        }

                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // Cancel does not just close; it opens a second one-button dialog
                            // whose positive button logs out.
                            String pcLinkMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_PC);
                            final String goToPcLink = ok;
                            alertMessageComponent.showAlertDialogOneButton(null, pcLinkMsg, goToPcLink, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    getPresenter().logout("");
                                }
                            });
                        }
                    }, levelId);

        } else {
            String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
            // Without GE sync the only path offered is logout.
            alertMessageComponent.showAlertDialogOneButton(title, msg, ok,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            getPresenter().logout("");
                        }
                    });
        }
    }

    @Override
    public void showNavigateDialog(String message, Object extra) {
        // Same title and body format as changeEnrollmentDialogBox; a message without "\n\n" throws
        // here.
        String[] mult = message.split("\n\n");
        String title = mult[0];
        String msg = mult[1];

        // Button labels come from string resources, not translated blurbs.
        final String ok = getResources().getString(R.string.gotIt);
        final String cancel = getResources().getString(R.string.cancel);

        // State is stored before showing so the dialog can be rebuilt; the same callback serves as
        // button handler and dismiss listener.
        navigateCallback.setNavigateMessage(message);
        navigateCallback.extraObject = extra;
        navigateCallback.navigatePending = true;
        alertMessageComponent.showDialogTwoButtonsWithExtra(title, msg, ok, cancel,
                this.navigateCallback, extra, this.navigateCallback);
    }

    /**
     * The caller decides what the button does. Dismissal always goes through the current
     * storagePermissionDialogDismissListener.
     */
    public void showStoragePermissionDialog(final MaterialDialog.ButtonCallback cancelButtonCallback) {
        final String dialogTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS);
        final String dialogText = PermissionHelper.getPermissionDialogBody(PermissionHelper.STORAGE);
        final String dialogButtonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);

        alertMessageComponent.showAlertDialogOneButtonWithDismissListener(dialogTitle, dialogText, dialogButtonText, cancelButtonCallback, getStoragePermissionDialogDismissListener());
    }

    /**
     * Shows the navigate dialog again when it was opened but never dismissed, and returns true if
     * so. The flag is cleared afterwards, so a second call returns false until showNavigateDialog
     * runs again.
     */
    protected boolean showingNavigateDialogIfNeeded() {
        if (this.navigateCallback.navigatePending) {
            showNavigateDialog(this.navigateCallback.navigateMessage, this.navigateCallback.extraObject);
            this.navigateCallback.navigatePending = false;
            return true;
        }
        return false;
    }

    @Override
    public void goBackToMainPage() {
        // The level screen is found by intent action; runOnUiThread lets the presenter call this
        // from a background thread.
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL);
                intent.putExtra("afterResetUnit", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void afterSwitchLevel() {
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL);
                intent.putExtra("afterResetUnit", true);
                intent.putExtra("loadEnrolledCourse", true);
                AbstractDomainProvider provider = EFDroidApp.get().getDomainProvider();
                // The task is cleared only when study plan is disabled; otherwise the level screen
                // is pushed onto the existing stack.
                if (!provider.getUser().isStudyPlanEnabled()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }


                startActivity(intent);
            }
        });
    }

    @Override
    public void afterLogout() {
        // The app restart is posted to the UI thread, since afterLogout may be called off it.
        runOnUiThread(() -> MethodExtKt.restartApp(BaseActivity.this, true));
    }

    public void notifyLogoutState() {
        // Skipped if the presenter is not created yet or the activity is finishing. The OK button
        // runs afterLogout, which restarts the app instead of calling the presenter's logout.
        if (basePresenter != null && !isFinishing()) {
            showLogoutDialog(com.ef.evc2015.utils.Utils.getBlurbString(BlurbEnum.DIALOG_USER_KICKED_OFF_NEED_LOGIN_DESC),
                    this::afterLogout);
        }
    }

    @Override
    public void showLogoutDialog(String message, @Nullable Runnable callback) {
        // A non-null callback replaces logoutCallback entirely, so the presenter's logout is then
        // not called.
        MaterialDialog.ButtonCallback buttonCallback = logoutCallback;
        if (callback != null) {
            buttonCallback = new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    callback.run();
                }
            };
        }

        String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        // Unlike the other dialogs, a message without a separator is accepted. For example,
        // "Signed out" is shown as a body with no title, while "A\n\nB" gives title A and body B.
        String[] mult = message.split("\n\n");

        if (mult.length > 1) {
            String title = mult[0];
            String msg = mult[1];
            alertMessageComponent.showAlertDialogOneButton(title, msg, ok, buttonCallback);
        } else {
            alertMessageComponent.showAlertDialogOneButton(null, message, ok, buttonCallback);
        }
    }

    @Override
    public void finishSelf() {
        runOnUiThread(() -> finish());
    }

    @Override
    public void launchStudyPlanIfNeed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The StudyPlanUtils flag stops a second set-goal launch while one is in progress.
                // The result returns with REQUEST_CODE_STUDY_PLAN.
                if (getDomainProvider().getUser().isStudyPlanNeedCreate()) {
                    if (!StudyPlanUtils.isLaunchingStudyPlanSetGoal()) {
                        StudyPlanUtils.startLaunchingStudyPlanSetGoal();
                        final Intent intent = new Intent(BaseActivity.this, StudyPlanActivity.class);
                        intent.putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_SET);
                        startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);
                    }
                }
            }
        });
    }

    /**
     * Each map entry becomes a boolean extra, and a null map adds none. This activity then
     * finishes, so the migration page replaces it.
     */
    protected void navigateToMigrationPage(Map<String, Boolean> extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseActivity.this, PhoenixMigrationActivity.class);
                if (extra != null) {
                    Set<String> keys = extra.keySet();
                    for (String key : keys) {
                        intent.putExtra(key, extra.get(key));
                    }
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void goBackToMainPageWithEnrollmentChange(int targetEnrollmentId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL);
                // The level screen gets a flag plus the target id, so it can carry out the
                // enrollment change itself.
                intent.putExtra("changeEnrollmentToGe", true);
                intent.putExtra("targetLevelId", targetEnrollmentId);
                startActivity(intent);
            }
        });
    }

    public T getPresenter() {
        return basePresenter;
    }

    @Override
    public void showTokenInvalidDialog(String message) {

        String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        // A title-less dialog whose OK always logs out through logoutCallback.
        alertMessageComponent.showAlertDialogOneButton(null, message, ok, logoutCallback);
    }

    @Override
    public void showCriticalError(String message, String exception) {

        final String contactUsButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_US_BUTTON);
        final String tryAgainButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER);
        // message fills the title and exception fills the body; contact-us is the positive button,
        // which opens feedback.
        alertMessageComponent.showAlertDialogTwoButtons(message, exception, contactUsButton, tryAgainButton, this.criticalErrorCallback);

    }

    public void showLockDialogBox() {

        final String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_LOCKED_TITLE);
        final String content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_LOCKED_CONTENT);
        final String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
        // No callback is passed, so the button triggers no action defined in this class.
        alertMessageComponent.showAlertDialogOneButton(title, content, ok, null);
    }

    @Override
    public void showUpdateProgressDialog(String message) {
        final String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_PROGRESS);
        final String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_NOW);
        final String cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_LATER);
        alertMessageComponent.showAlertDialogTwoButtons(title, message, ok, cancel, this.updateProgressCallback);
    }

    /**
     * Maps global sync state to one hook, first match winning. SYNCING calls started; SUCCESS
     * without a unit check calls stopped; failed calls failed; otherwise forceUpdate without a
     * unit check calls stopped. For example, SUCCESS during a unit check with forceUpdate true
     * calls no hook.
     */
    protected void updateProgressSync(boolean forceUpdate) {
        if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_SYNCING) {
            onProgressSyncStarted();
        } else if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_SUCCESS && !CheckUnitStateManager.getInstance().isCheckingUnit()) {
            onProgressSyncStopped();
        } else if (SyncStateManager.getInstance().isFailed()) {
            onProgressSyncFailed();
        } else if (forceUpdate && !CheckUnitStateManager.getInstance().isCheckingUnit()) {
            onProgressSyncStopped();
        }
    }

    /**
     * Subclasses can swap in StoragePermissionDialogNoSyncDismissListener so closing the dialog
     * does not re-enable sync.
     */
    public DialogInterface.OnDismissListener getStoragePermissionDialogDismissListener() {
        return storagePermissionDialogDismissListener;
    }

    public void setStoragePermissionDialogDismissListener(DialogInterface.OnDismissListener storagePermissionDialogDismissListener) {
        this.storagePermissionDialogDismissListener = storagePermissionDialogDismissListener;
    }

    protected AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    /**
     * Sync hooks default to empty; subclasses override the ones they render.
     */
    @Override
    public void onProgressSyncFailed() {

    }

    @Override
    public void onProgressSyncStarted() {

    }

    @Override
    public void onProgressSyncStopped() {

    }

    @Override
    public void onProgressSyncSucceeded() {

    }

    /**
     * Delegates to launchStudyPlanIfNeed, which does its own UI-thread posting and duplicate
     * guard.
     */
    @Override
    public void processStudyPlanSetGoal() {
        launchStudyPlanIfNeed();
    }

    @Override
    public void onPermissionsDenied(final int requestCode, @NonNull final List<String> perms) {

        Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // A plain, non-permanent denial shows nothing; only a permanent denial leads to the
        // settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            final String cameraString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAMERA_ACCESS);
            final String microphoneString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MICROPHONE_ACCESS);
            String permissionRequest;
            // For example, RC_CAMERA_PERM gives camera access alone; RC_MEDIA_PERM or any other
            // code gives "microphone, camera".
            switch (requestCode) {
                case RC_CAMERA_PERM:
                    permissionRequest = cameraString;
                    break;
                default:
                    permissionRequest = microphoneString + ", " + cameraString;
            }
            PermissionHelper.showPermissionsDialog(this, permissionRequest);
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, @NonNull final List<String> perms) {

        Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    /**
     * Default dismiss behaviour for the storage permission dialog: re-enables sync, then resets
     * the dialog component.
     */
    public class StoragePermissionDialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(final DialogInterface dialogInterface) {
            SyncStateManager.getInstance().enableSync();
            BaseActivity.this.alertMessageComponent.resetMaterialDialog();
        }
    }

    /**
     * Same reset as the default listener, but sync stays as it was.
     */
    public class StoragePermissionDialogNoSyncDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(final DialogInterface dialogInterface) {
            BaseActivity.this.alertMessageComponent.resetMaterialDialog();
        }
    }

    /**
     * Initialised during construction, as with the other field initialisers, so it is non-null
     * before any dialog can be shown.
     */
    private DialogInterface.OnDismissListener storagePermissionDialogDismissListener = new StoragePermissionDialogDismissListener();
}
