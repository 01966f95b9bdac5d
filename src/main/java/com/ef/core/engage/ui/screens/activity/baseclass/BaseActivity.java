/*
 * Android activity base that pairs each screen with a presenter and carries out that presenter's
 * view requests as dialogs, permission prompts and navigation. The presenter is built by the
 * subclass's createPresenter during createView, so it stays null before then. Presenter callbacks
 * that may arrive off the main thread hop onto the UI thread, then start screens by intent action
 * or class. Button callbacks held in fields send the user's choices back to the presenter (logout,
 * switchLevel, doResync, handleUnsupportedCourse) and to the shared SyncStateManager. The
 * navigate-to-correct-app dialog keeps its pending state in an inner callback, so a subclass can
 * show it again later.
 */
package com.ef.core.engage.ui.screens.activity.baseclass;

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
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.PhoenixMigrationActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.PermissionHelper;
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils;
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

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Base activity for view component
 */
public abstract class BaseActivity<V extends IBaseView, T extends BasePresenter<V>>
	extends BaseSimpleActivity
	implements IBaseView, EasyPermissions.PermissionCallbacks {

	/**
	 * Permissions requested for audio and video
	 */
	protected static final String[] PERM_AUDIO_AND_VIDEO = {Manifest.permission.CAMERA,
		Manifest.permission.RECORD_AUDIO};
	/**
	 * Used alone for camera-only requests, whereas PERM_AUDIO_AND_VIDEO asks for camera and
	 * microphone together.
	 */
	public static final String PERM_CAMERA = Manifest.permission.CAMERA;

	/**
	 * Request codes for permissions
	 */
	public static final int RC_MEDIA_PERM = 123;
	/**
	 * onPermissionsDenied checks for this code to word the denial message as camera-only; every
	 * other request code gets the microphone-and-camera wording.
	 */
	protected static final int RC_CAMERA_PERM = 124;

	/**
	 * Presenter
	 */
	protected T basePresenter;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, which
	 * for an activity is the main thread.
	 */
	public final Handler handler = new Handler();

	/**
	 * Each dialog callback below is one instance per activity, reused every time its dialog is
	 * shown, so any state it keeps carries over between showings.
	 */
	private ChangeEnrollmentCallback changeEnrollmentCallback = new ChangeEnrollmentCallback();
	private NavigateCorrectAppCallBack navigateCorrectAppCallBack = new NavigateCorrectAppCallBack();

	/**
	 * Defaults to the listener that re-enables sync on dismiss; a caller can swap in
	 * StoragePermissionDialogNoSyncDismissListener through the setter when sync should stay off.
	 */
	private DialogInterface.OnDismissListener storagePermissionDialogDismissListener =
		new StoragePermissionDialogDismissListener();

	protected LogoutCallback logoutCallback = new LogoutCallback();

	private CriticalErrorCallback criticalErrorCallback = new CriticalErrorCallback();

	private UpdateProgressCallback updateProgressCallback = new UpdateProgressCallback();

	public BaseActivity() {
	}

	/**
	 * Returns null if called before createView has run.
	 */
	public T getPresenter() {
		return basePresenter;
	}

	public AbstractDomainProvider getDomainProvider() {
		return EFDroidApp.get().getDomainProvider();
	}

	@Override
	public void processStudyPlanSetGoal() {
		launchStudyPlanIfNeed();
	}

	/**
	 * Every entry in extraInfo becomes a boolean intent extra under the same key, and a null map
	 * just sends no extras. The current activity finishes after the start, so back does not return
	 * here.
	 */
	protected void navigateToMigrationPage(Map<String, Boolean> extraInfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(BaseActivity.this, PhoenixMigrationActivity.class);
				if (extraInfo != null) {
					for (String key : extraInfo.keySet()) {
						intent.putExtra(key, extraInfo.get(key));
					}
				}
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * content must hold at least one blank-line separator, because texts[1] is read without a
	 * length check. For example, "Update needed\n\nPlease install" gives the title "Update needed"
	 * and the message "Please install". The message, extra and pending flag are stored on
	 * navigateCorrectAppCallBack so showingNavigateDialogIfNeeded can rebuild the same dialog if
	 * it was never dismissed.
	 */
	@Override
	public void showNavigateDialog(String content, Object extra) {
		String[] texts = content.split("\n\n");
		String contentTitle = texts[0];
		String contentMessage = texts[1];
		String okButton = getResources().getString(R.string.gotIt);
		String cancelButton = getResources().getString(R.string.cancel);
		navigateCorrectAppCallBack.setErrorMessage(content);
		navigateCorrectAppCallBack.extra = extra;
		navigateCorrectAppCallBack.needShowingNavigateDialogOnResume = true;
		alertMessageComponent.showDialogTwoButtonsWithExtra(contentTitle, contentMessage, okButton, cancelButton,
			navigateCorrectAppCallBack, extra, navigateCorrectAppCallBack);
	}

	/**
	 * extraObject must be an ErrorObject, and text must contain a blank-line separator between
	 * title and message. With resync enabled, the positive button hands the dialog's extra int
	 * (the GE level id passed as the last argument) to handleUnsupportedCourse. The negative
	 * button opens a second notice whose OK logs out. Without resync, the single OK button logs
	 * out.
	 */
	@Override
	public void changeEnrollmentDialogBox(String text, Object extraObject) {
		ErrorObject errorObject = ((ErrorObject) extraObject);
		boolean isResync = errorObject.isEnableSyncToGE();
		String textArray[] = text.split("\n\n");
		String title = textArray[0];
		String message = textArray[1];

		if (isResync) {

			String geOk = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
			String geCancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL);
			alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(title, message, geOk, geCancel, new MaterialDialog.ButtonCallback() {
				@Override
				public void onNegative(MaterialDialog materialDialog) {
					super.onNegative(materialDialog);
					String goToPcMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_PC);
					alertMessageComponent.showAlertDialogOneButton(null, goToPcMessage, geOk, new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog materialDialog) {
							super.onPositive(materialDialog);
							getPresenter().logout();
						}
					});
				}

				@Override
				public void onPositive(MaterialDialog materialDialog) {
					super.onPositive(materialDialog);
					getPresenter().handleUnsupportedCourse(materialDialog.getExtraInt());
				}
			}, errorObject.getGeLevelID());
		} else {
			String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
			alertMessageComponent.showAlertDialogOneButton(title, message, ok, new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog materialDialog) {
					super.onPositive(materialDialog);
					getPresenter().logout();
				}
			});
		}
	}

	@Override
	public void afterLogout() {
		// Restarts the app from this activity once logout is done, after switching to the UI
		// thread.
		runOnUiThread(() -> {
			MethodExtKt.restartApp(BaseActivity.this, true);
		});
	}

	@Override
	public void afterSwitchLevel() {
		// Opens the level screen by action, with flags telling it a unit was reset and the
		// enrolled course should be reloaded.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent targetIntent = new Intent();
				targetIntent.setAction(ActivityHelper.ACTION_VIEW_LEVEL);
				targetIntent.putExtra("afterResetUnit", true);
				targetIntent.putExtra("loadEnrolledCourse", true);
				// The task is cleared only when the study plan is off, so with a study plan the
				// level screen stacks on top of the current back stack.
				if (!EFDroidApp.get().getDomainProvider().getUser().isStudyPlanEnabled()) {
					targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				startActivity(targetIntent);
			}
		});
	}

	@Override
	public void finishSelf() {
		runOnUiThread(this::finish);
	}

	/**
	 * The four sync hooks do nothing here; updateProgressSync picks at most one of them per call,
	 * and subclasses override the ones they show.
	 */
	@Override
	public void onProgressSyncStarted() {

	}

	@Override
	public void onProgressSyncFailed() {

	}

	@Override
	public void onProgressSyncStopped() {

	}

	@Override
	public void onProgressSyncSucceeded() {

	}

	/**
	 * The single button is labelled as settings, and its action comes from onDismissListener. The
	 * dismiss behaviour comes from the current storagePermissionDialogDismissListener, which
	 * re-enables sync by default.
	 */
	public void showStoragePermissionDialog(MaterialDialog.ButtonCallback onDismissListener) {
		String oops = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS);
		String msg = PermissionHelper.getPermissionDialogBody(PermissionHelper.STORAGE);
		String setting = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);
		alertMessageComponent.showAlertDialogOneButtonWithDismissListener(oops, msg, setting, onDismissListener, getStoragePermissionDialogDismissListener());
	}

	@Override
	protected void createView(Bundle savedInstanceState) {
		super.createView(savedInstanceState);
		// Built after super.createView, so setup in the base class runs before any presenter
		// exists.
		basePresenter = createPresenter();
	}

	public abstract T createPresenter();

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions reads the grant results and calls back onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

		// The settings dialog appears only when a permission was permanently denied; a plain
		// denial is only logged.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String camera = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAMERA_ACCESS);
			String message = requestCode == RC_CAMERA_PERM ? camera
				: Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MICROPHONE_ACCESS) + ", " + camera;
			PermissionHelper.showPermissionsDialog(this, message);
		}
	}

	@Override
	public void goBackToMainPage() {
		// Same level-screen intent as afterSwitchLevel but without reload or task-clearing flags,
		// so the current back stack is kept.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent targetIntent = new Intent();
				targetIntent.setAction(ActivityHelper.ACTION_VIEW_LEVEL);
				targetIntent.putExtra("afterResetUnit", true);
				startActivity(targetIntent);
			}
		});
	}

	@Override
	public void goBackToMainPageWithEnrollmentChange(int targetLevel) {
		// targetLevel travels as the targetLevelId extra, together with the GE enrollment-change
		// flag, for the level screen to act on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent targetIntent = new Intent();
				targetIntent.setAction(ActivityHelper.ACTION_VIEW_LEVEL);
				targetIntent.putExtra("changeEnrollmentToGe", true);
				targetIntent.putExtra("targetLevelId", targetLevel);
				startActivity(targetIntent);
			}
		});
	}

	public void setStoragePermissionDialogDismissListener(DialogInterface.OnDismissListener storagePermissionDialogDismissListener) {
		this.storagePermissionDialogDismissListener = storagePermissionDialogDismissListener;
	}

	public DialogInterface.OnDismissListener getStoragePermissionDialogDismissListener() {
		return storagePermissionDialogDismissListener;
	}

	/**
	 * Does nothing if the presenter was never created or the activity is finishing. Passing
	 * afterLogout means the OK button restarts the app directly instead of going through
	 * logoutCallback and presenter.logout.
	 */
	public void notifyLogoutState() {
		if (basePresenter == null || isFinishing()) {
			return;
		}
		showLogoutDialog(com.ef.evc2015.utils.Utils.getBlurbString(BlurbEnum.DIALOG_USER_KICKED_OFF_NEED_LOGIN_DESC), this::afterLogout);
	}

	@Override
	public void launchStudyPlanIfNeed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The StudyPlanUtils launching flag is set before the start, so a second call made
				// while the set-goal screen is opening does not launch it twice. The result comes
				// back under CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN.
				if (getDomainProvider().getUser().isStudyPlanNeedCreate() && !StudyPlanUtils.isLaunchingStudyPlanSetGoal()) {
					StudyPlanUtils.startLaunchingStudyPlanSetGoal();
					Intent launchIntent = new Intent(BaseActivity.this, StudyPlanActivity.class);
					launchIntent.putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_SET);
					startActivityForResult(launchIntent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);
				}
			}
		});
	}

	/**
	 * Serves as both the button callback and the dismiss listener of the navigate dialog, so the
	 * choice made by a button is carried out only once the dialog has closed.
	 */
	private class NavigateCorrectAppCallBack extends MaterialDialog.ButtonCallback implements DialogInterface.OnDismissListener {
		private boolean fromPositiveBtn;
		private boolean needShowingNavigateDialogOnResume;
		/**
		 * Replaced by the dialog's own extra object when the positive button is pressed;
		 * downloadApk casts it to ErrorObject.
		 */
		private Object extra;
		private String errorMessage;

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		@Override
		public void onPositive(MaterialDialog materialDialog) {
			fromPositiveBtn = true;
			extra = materialDialog.getExtraObject();
		}

		@Override
		public void onNegative(MaterialDialog materialDialog) {
			fromPositiveBtn = false;
		}

		@Override
		public void onNeutral(MaterialDialog materialDialog) {
			fromPositiveBtn = false;
		}

		@Override
		public void onAny(MaterialDialog materialDialog) {
			fromPositiveBtn = false;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Closing the dialog clears the pending re-show flag and resets the shared dialog
			// component. The download runs only if the last button callback before dismiss was
			// onPositive, and the flag is cleared first so a later dismiss cannot trigger a second
			// download.
			needShowingNavigateDialogOnResume = false;
			alertMessageComponent.resetMaterialDialog();
			if (fromPositiveBtn) {
				fromPositiveBtn = false;
				downloadApk();
			}
		}

		private void downloadApk() {
			// Without storage permission no update is attempted; the storage dialog appears
			// instead, and by default re-enables sync when dismissed.
			if (PermissionHelper.hasStoragePermission(BaseActivity.this)) {
				ErrorObject err = (ErrorObject) extra;
				try {
					new UpdateHelper(BaseActivity.this, err).doUpdate();
				} catch (Exception e) {
					// Any exception from the update shows a snack bar. It uses the translated
					// network-error text, or the bundled string resource when that translation is
					// empty.
					String errorMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR);
					alertMessageComponent.showSnackBarError(TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.network_error)
						: errorMessage);
				}
			} else {
				showStoragePermissionDialog(PermissionHelper.getDefaultPermissionCallback(BaseActivity.this));
			}
		}
	}


	/**
	 * Shows the navigate dialog again only if the last one was shown and never dismissed, and
	 * returns true so the caller knows a dialog is up. The flag is cleared after the call because
	 * showNavigateDialog sets it back to true.
	 */
	protected boolean showingNavigateDialogIfNeeded() {
		if (this.navigateCorrectAppCallBack.needShowingNavigateDialogOnResume) {
			showNavigateDialog(this.navigateCorrectAppCallBack.errorMessage,this.navigateCorrectAppCallBack.extra);
			this.navigateCorrectAppCallBack.needShowingNavigateDialogOnResume = false;
			return true;
		}
		return false;
	}

	public class StoragePermissionDialogDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Re-enables syncing when the storage dialog closes and resets the dialog component so
			// a later dialog can be shown.
			SyncStateManager.getInstance().enableSync();
			alertMessageComponent.resetMaterialDialog();
		}
	}

	/**
	 * Same as the default dismiss listener except that sync is left as it was.
	 */
	public class StoragePermissionDialogNoSyncDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			alertMessageComponent.resetMaterialDialog();
		}
	}

	protected void updateProgressSync(boolean isCheckUnit) {
		// At most one callback fires per call, checked in this order. Start wins first. Stop is
		// reported only while no unit check is running. Failure comes next. Finally, isCheckUnit
		// lets a caller report a stop once the unit check has ended, even when the state is not
		// STATE_SUCCESS.
		if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_SYNCING) {
			onProgressSyncStarted();
		} else if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_SUCCESS && !CheckUnitStateManager.getInstance().isCheckingUnit()) {
			onProgressSyncStopped();
		} else if (SyncStateManager.getInstance().isFailed()) {
			onProgressSyncFailed();
		} else if (isCheckUnit && !CheckUnitStateManager.getInstance().isCheckingUnit()) {
			onProgressSyncStopped();
		}
	}

	/**
	 * Hook for subclasses, run before sync is re-enabled when the user chooses to stay on the
	 * current level.
	 */
	protected void onKeepCurrentLevel() {
	}

	/**
	 * Class instance to handle when user keeps current level or changing to another level.
	 */
	public class ChangeEnrollmentCallback extends MaterialDialog.ButtonCallback {
		@Override
		public void onPositive(MaterialDialog materialDialog) {
			// The target level is the extra int attached when the dialog was shown with a
			// ...WithExtraInt call.
			int targetLevelId = materialDialog.getExtraInt();
			basePresenter.switchLevel(targetLevelId);
			// After asking the presenter to switch, the cached activity progress is dropped and
			// any confirm popup is closed; the SILENT case runs the same steps without a dialog.
			RestoreActivityProgressUtils.removeCachedActivityInfo();
			alertMessageComponent.dismissConfirmPopupWindow();
		}

		@Override
		public void onNegative(MaterialDialog materialDialog) {
			onKeepCurrentLevel();
			// Keeping the level turns sync back on and then asks the presenter's utilities to sync
			// the enrollment.
			SyncStateManager.getInstance().enableSync();
			basePresenter.getEngageUtilities().syncEnrollment();
		}

		@Override
		public void onAny(MaterialDialog dialog) {
		}

		@Override
		public void onNeutral(MaterialDialog dialog) {
		}
	}

	public void showLockDialogBox() {
		String unitLocked = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_LOCKED_TITLE);
		String lessonLocked = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_LOCKED_CONTENT);
		String gotIt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
		// The null callback means the button only closes the dialog.
		alertMessageComponent.showAlertDialogOneButton(unitLocked, lessonLocked, gotIt, null);
	}

	@Override
	public void showTokenInvalidDialog(String message) {
		String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
		// Uses the shared logoutCallback, so pressing OK logs out through the presenter; the
		// message is shown without a title.
		alertMessageComponent.showAlertDialogOneButton(null, message, ok, logoutCallback);
	}

	/**
	 * A non-null afterLogout replaces logoutCallback, so OK runs it instead of presenter.logout.
	 * The message is split on the first blank line into title and content, for example "Signed
	 * out\n\nPlease log in again". Text after a second blank line is dropped, and a message with
	 * no separator is shown whole with no title.
	 */
	@Override
	public void showLogoutDialog(String message, @Nullable Runnable afterLogout) {
		MaterialDialog.ButtonCallback callback = logoutCallback;
		if (afterLogout != null) {
			callback = new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					afterLogout.run();
				}
			};
		}
		String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
		String[] texts = message.split("\n\n");
		if (texts.length > 1) {
			String title = texts[0];
			String content = texts[1];
			alertMessageComponent.showAlertDialogOneButton(title, content, ok, callback);
		} else {
			alertMessageComponent.showAlertDialogOneButton(null, message, ok, callback);
		}
	}

	/**
	 * Only the positive button acts; the other callbacks are left empty so the remaining buttons
	 * just close the dialog.
	 */
	public class LogoutCallback extends MaterialDialog.ButtonCallback {
		@Override
		public void onPositive(MaterialDialog materialDialog) {
			basePresenter.logout();
		}

		@Override
		public void onNegative(MaterialDialog dialog) {
		}

		@Override
		public void onAny(MaterialDialog dialog) {
		}

		@Override
		public void onNeutral(MaterialDialog dialog) {
		}
	}

	@Override
	public void showCriticalError(String errorTitle, String errorMessage) {
		String leftButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_US_BUTTON);
		String rightButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER);
		// Left button opens feedback and right button closes the dialog, through
		// criticalErrorCallback.
		alertMessageComponent.showAlertDialogTwoButtons(errorTitle, errorMessage, leftButton, rightButton, criticalErrorCallback);
	}

	public class CriticalErrorCallback extends MaterialDialog.ButtonCallback {
		@Override
		public void onPositive(MaterialDialog materialDialog) {
			showFeedBackActivity();
		}

		@Override
		public void onNegative(MaterialDialog dialog) {
			dialog.dismiss();
		}
	}

	private void showFeedBackActivity() {
		Intent targetIntent = new Intent(this, SendFeedbackActivity.class);
		// Opens the feedback screen in mode 1 with a slide-up entry while the current screen stays
		// in place.
		targetIntent.putExtra("feedback_mode", 1);
		startActivity(targetIntent);
		overridePendingTransition(R.anim.push_up_in, R.anim.stay);
	}

	@Override
	public void showUpdateProgressDialog(String errorMessage) {
		String submitProgress = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_PROGRESS);
		String submitNow = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_NOW);
		String submitLater = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUBMIT_LATER);
		alertMessageComponent.showAlertDialogTwoButtons(submitProgress, errorMessage, submitNow, submitLater, updateProgressCallback);
	}

	public class UpdateProgressCallback extends MaterialDialog.ButtonCallback {
		@Override
		public void onPositive(MaterialDialog materialDialog) {
			// Sync is re-enabled before the presenter is asked to resync; the other button just
			// closes the dialog.
			SyncStateManager.getInstance().enableSync();
			basePresenter.doResync();
		}

		@Override
		public void onNegative(MaterialDialog dialog) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the download state and progress each time the activity leaves the screen.
		EFDroidApp.get().getEngageProvider().getDownloadProgressService().storeDownloadStateAndProgress();
	}

	@Override
	public void showEnrollmentChangedInBackground(int targetLevelId, LevelChangeBehaviorEnum levelChangeBehavior, String title, String message) {
		// A null behaviour throws here, since Java switches on an enum by calling ordinal().
		switch (levelChangeBehavior) {
			case SELECTABLE: {
				ChangeEnrollmentCallback onPositiveClickListener = changeEnrollmentCallback;
				String buttonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_LEVEL);
				// Under an unlock-by-stage policy only the change-level button is offered.
				// Otherwise a stay-on-level button is added, and its negative callback keeps the
				// level and resyncs.
				if (NewUserProductManager.getPolicy().isUnlockByStage()) {
					alertMessageComponent.showAlertDialogOneButtonWithExtraInt(title, message, buttonText, onPositiveClickListener, targetLevelId);
				} else {
					String leftTextButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
					alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(title, message, buttonText, leftTextButton,
						onPositiveClickListener, targetLevelId);
				}
				break;
			}
			case CONFIRM: {
				// Only one button either way, wired to changeEnrollmentCallback, so pressing it
				// switches level whichever label the policy picks.
				String buttonText = NewUserProductManager.getPolicy().isUnlockByStage()
					? Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_LEVEL)
					: Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
				alertMessageComponent.showAlertDialogOneButtonWithExtraInt(title, message, buttonText, changeEnrollmentCallback, targetLevelId);
				break;
			}
			// No dialog: the switch happens at once, with the cache and popup cleared before the
			// presenter is called.
			case SILENT:
				RestoreActivityProgressUtils.removeCachedActivityInfo();
				alertMessageComponent.dismissConfirmPopupWindow();
				basePresenter.switchLevel(targetLevelId);
				break;
		}
	}
}
