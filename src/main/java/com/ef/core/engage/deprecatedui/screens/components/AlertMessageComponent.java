/*
 * Shows modal dialogs, bottom popup windows, snackbars, toasts and a progress spinner for one
 * activity. Each dialog method builds a MaterialDialog on the UI thread through the shared
 * materialBuilder field and stores the result in materialDialog. All but the custom-view variant
 * first dismiss the dialog already held there and run its dismissed listener. Both popup kinds
 * share one CancellablePopupWindow, posted to a main-looper handler after an optional 1000 ms
 * delay. While a popup is up the window is dimmed to alpha 0.4, and its dismissal restores 1.0.
 * When a caller gives no dismiss listener, the default one runs the resetMaterialDialog hook and
 * then re-enables sync.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.CancellablePopupWindow;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import timber.log.Timber;

public class AlertMessageComponent
{
	/**
	 * Set to null by dispose(); the delayed popup runnables check for null or a finishing activity
	 * before touching it.
	 */
	protected Activity activity;
	/**
	 * Created once on first use and reused, so repeated show calls never stack spinners.
	 */
	protected ProgressDialog inProgressDialog;
	protected Handler handler;
	/**
	 * Holds a builder only while a UI-thread runnable is building; it is nulled right after
	 * build(), which showCustomDialogWithOneButton relies on to start a new builder.
	 */
	protected MaterialDialog.MaterialBuilder materialBuilder;
	/**
	 * The single current dialog; replacing it dismisses the old one first, except in
	 * showCustomDialogWithOneButton.
	 */
	protected MaterialDialog materialDialog;

	/**
	 * One popup instance for both confirm and modal styles; its cancellable flag is fixed by
	 * whichever method creates it first.
	 */
	protected CancellablePopupWindow confirmPopWindow;

	/**
	 * Fallback dismiss listener for every dialog built without a caller listener; the subclass
	 * hook runs before sync is turned back on.
	 */
	DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialog)
		{
			resetMaterialDialog();
			SyncStateManager.getInstance().enableSync();
		}
	};

	/**
	 * Used wherever a caller passes a null button callback, so the builder always gets a non-null
	 * callback.
	 */
	public DefaultCallback defaultCallback = new DefaultCallback();

	public AlertMessageComponent(Activity activity)
	{
		this.activity = activity;
		// Bound to the main looper so popup runnables run on the UI thread whatever thread calls,
		// and postDelayed can wait out the animation delay.
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Shared one-button path. Null strings become empty text and a null callback becomes
	 * defaultCallback. The extra is routed by its runtime type:
	 * showAlertDialogOneButtonWithExtraInt(..., 5) autoboxes 5 to an Integer, which goes to
	 * setExtraInt, a String goes to setExtraString, and anything else goes to setExtraObject.
	 */
	private void buildAndShowDialog(String title, String content, String positive, MaterialDialog.ButtonCallback callback
	                                        , Object extra, DialogInterface.OnDismissListener dismissListener)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				materialBuilder = new MaterialDialog.MaterialBuilder(activity)
						.title(title != null ? title : "")
						.content(content != null ? content : "")
						.positiveText(positive != null ? positive : "")
						.callback(callback != null ? callback : defaultCallback)
						.dismissListener(dismissListener != null ? dismissListener : dialogDismissListener)
						.cancelable(false);

				// The old dialog's dismissed listener is read before dismissing, then unhooked and
				// called directly once the field is cleared, so its owner still learns the dialog
				// went away.
				if (materialDialog != null) {
					MaterialDialog.OnDialogDismissedListener dismissedListener = materialDialog.getOnDialogDismissedListener();
					materialDialog.dismiss();
					materialDialog.setOnDialogDismissedListener(null);
					materialDialog = null;
					if (dismissedListener != null) {
						dismissedListener.onDialogDismissed();
					}
				}

				materialDialog = materialBuilder.build();
				if (extra != null)
				{
					if (extra instanceof Integer)
					{
						materialDialog.setExtraInt((int) extra);
					}
					else if (extra instanceof String)
					{
						materialDialog.setExtraString((String) extra);
					}
					else {
						materialDialog.setExtraObject(extra);
					}
				}
				// Clearing the builder keeps showCustomDialogWithOneButton from reusing one of
				// these settings.
				materialBuilder = null;
			}
		});
	}

	/**
	 * Same as showNetworkAlertDialog, so the message appears under the network-error title with OK
	 * and Settings buttons.
	 */
	public void showAlertDialog(String msgContent)
	{
		showNetworkAlertDialog(msgContent);
	}

	public void showAlertDialogOneButton(String title, String content, String okButtonTitle, MaterialDialog.ButtonCallback
			callback)
	{
		buildAndShowDialog(title, content, okButtonTitle, callback, null, dialogDismissListener);
	}

	public void showAlertDialogOneButtonWithDismissListener(String title, String content, String okButtonTitle, MaterialDialog.ButtonCallback
			callback, DialogInterface.OnDismissListener dismissListener)
	{
		buildAndShowDialog(title, content, okButtonTitle, callback, null, dismissListener);
	}

	public void showAlertDialogOneButtonWithExtraInt(String title, String content, String okButtonTitle, MaterialDialog.ButtonCallback
			callback, int extraInt)
	{
		buildAndShowDialog(title, content, okButtonTitle, callback, extraInt, dialogDismissListener);
	}

	/**
	 * Unlike the other builders, this one has no extra and no caller dismiss listener; it always
	 * uses dialogDismissListener.
	 */
	public void showAlertDialogThreeButtons(final String title, final String content, final String positive,
	                                        final String negative, final String neutral, MaterialDialog.ButtonCallback callback)
	{
		final MaterialDialog.ButtonCallback callbackParam = callback;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				materialBuilder = new MaterialDialog.MaterialBuilder(activity)
						.title(title != null ? title : "")
						.content(content != null ? content : "")
						.positiveText(positive != null ? positive : "")
						.negativeText(negative != null ? negative : "")
						.neutralText(neutral != null ? neutral : "")
						.callback(callbackParam != null ? callbackParam : defaultCallback)
						.dismissListener(dialogDismissListener)
						.cancelable(false);

				if (materialDialog != null) {
					MaterialDialog.OnDialogDismissedListener dismissedListener = materialDialog.getOnDialogDismissedListener();
					materialDialog.dismiss();
					materialDialog.setOnDialogDismissedListener(null);
					materialDialog = null;
					if (dismissedListener != null) {
						dismissedListener.onDialogDismissed();
					}
				}

				materialDialog = materialBuilder.build();
				materialBuilder = null;
			}
		});
	}

	/**
	 * Passes a null extra and a null dismiss listener, which resolves to dialogDismissListener.
	 */
	public void showAlertDialogTwoButtons(String title, String content, String positive, String negative,
	                                      MaterialDialog.ButtonCallback callback)
	{
		showTwoButtonDialogWithExtra(title, content, positive, negative, callback, null);
	}

	/**
	 * The int is autoboxed to an Integer, so the dialog stores it with setExtraInt.
	 */
	public void showAlertDialogTwoButtonsWithExtraInt(String title, String content, String positive, String negative,
	                                          MaterialDialog.ButtonCallback callback, int extraInt)
	{
		showTwoButtonDialogWithExtra(title, content, positive, negative, callback, extraInt);

	}

	public void showAlertDialogTwoButtonsWithExtraString(String title, String content, String positive, String negative,
	                                                     MaterialDialog.ButtonCallback callback, String extra)
	{
		showTwoButtonDialogWithExtra(title, content, positive, negative, callback, extra);
	}

	public void showAlertDialogTwoButtonsWithExtraObject(String title, String content, String positive, String negative,
	                                                     MaterialDialog.ButtonCallback callback, Object extra)
	{
		showTwoButtonDialogWithExtra(title, content, positive, negative, callback, extra);
	}

	private void showTwoButtonDialogWithExtra(String title, String content, String positive, String negative,
	                                          MaterialDialog.ButtonCallback callback, Object extra)
	{
		showDialogTwoButtonsWithExtra(title, content, positive, negative, callback, extra, null);
	}

	public void showAlertDialogTwoButtonsWithDismissListener(String title, String content, String positive, String negative,
	                                                         MaterialDialog.ButtonCallback callback, DialogInterface.OnDismissListener dismissListener)
	{
		showDialogTwoButtonsWithExtra(title, content, positive, negative, callback, null, dismissListener);
	}

	/**
	 * Common two-button path. Apart from the negative text it follows the same steps as
	 * buildAndShowDialog: empty-string defaults, replacing the old dialog, then typed extra
	 * routing.
	 */
	public void showDialogTwoButtonsWithExtra(final String title, final String content, final String positive,
	                                          final String negative, MaterialDialog.ButtonCallback callback,
	                                          final Object extra, DialogInterface.OnDismissListener dismissListener)
	{

		final MaterialDialog.ButtonCallback callbackParam = callback;
		final DialogInterface.OnDismissListener dialogDismissListenerParam = dismissListener;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				materialBuilder = new MaterialDialog.MaterialBuilder(activity)
						.title(title != null ? title : "")
						.content(content != null ? content : "")
						.positiveText(positive != null ? positive : "")
						.negativeText(negative != null ? negative : "")
						.callback(callbackParam != null ? callbackParam : defaultCallback)
						.dismissListener(dialogDismissListenerParam != null ? dialogDismissListenerParam : dialogDismissListener)
						.cancelable(false);

				if (materialDialog != null) {
					MaterialDialog.OnDialogDismissedListener dismissedListener = materialDialog.getOnDialogDismissedListener();
					materialDialog.dismiss();
					materialDialog.setOnDialogDismissedListener(null);
					materialDialog = null;
					if (dismissedListener != null) {
						dismissedListener.onDialogDismissed();
					}
				}

				materialDialog = materialBuilder.build();
				if (extra != null) {
					if (extra instanceof Integer) {
						materialDialog.setExtraInt((int) extra);
					} else if (extra instanceof String) {
						materialDialog.setExtraString((String) extra);
					}
					else {
						materialDialog.setExtraObject(extra);
					}
				}
				materialBuilder = null;
			}
		});
	}

	/**
	 * Animates by default, so the popup appears after 1000 ms.
	 */
	public void showConfirmPopupWindow(View contentView, final PopupWindow.OnDismissListener onDismissListener)
	{
		showConfirmPopupWindow(contentView, onDismissListener, true);
	}

	public void showConfirmPopupWindow(View contentView, final PopupWindow.OnDismissListener onDismissListener,
	                                   float alpha)
	{
		// The alpha is applied only when a dismiss listener is given, after the popup has shown.
		showConfirmPopupWindow(contentView, onDismissListener, alpha, true);
	}

	/**
	 * The alpha runnable is posted after the popup runnable with the same delay, so it runs later
	 * and overrides the 0.4 dim. For example, alpha 0.7 with animation gives 0.4 at about 1000 ms,
	 * then 0.7. Without a listener the window stays at 0.4.
	 */
	public void showConfirmPopupWindow(View contentView, final PopupWindow.OnDismissListener onDismissListener,
	                                   float alpha, boolean willAnimate)
	{
		showConfirmPopupWindow(contentView, onDismissListener, willAnimate);
		if (onDismissListener != null) {
			handler.postDelayed(() -> {
				if ((activity != null) && (!activity.isFinishing())) {
					Utils.setWindowAlpha(activity, alpha);
				}
			}, willAnimate ? 1000 : 0);
		}
	}

	/**
	 * Focusable popup that closes on outside touches, anchored to the bottom of the activity's
	 * content view after 0 or 1000 ms.
	 */
	public void showConfirmPopupWindow(final View contentView, final PopupWindow.OnDismissListener onDismissListener,
	                                   boolean willAnimate)
	{
		long delay = willAnimate ? 1000 : 0;
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The activity may have finished or been disposed during the delay, so nothing is
				// shown then.
				if ((activity == null) || (activity.isFinishing())) {
					return;
				}

				// An existing popup is reused and only re-configured; the true cancellable flag
				// applies only when this call creates it.
				if (confirmPopWindow == null)
				{
					confirmPopWindow = new CancellablePopupWindow(activity, true);
				}

				confirmPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				confirmPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				confirmPopWindow.setFocusable(true);
				confirmPopWindow.setOutsideTouchable(true);
				confirmPopWindow.setContentView(contentView);
				// A background drawable is set as fully transparent colour 0, letting the content
				// view draw its own background.
				confirmPopWindow.setBackgroundDrawable(new ColorDrawable(0));
				confirmPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
				confirmPopWindow.setSoftInputMode(WindowManager.LayoutParams
						                                  .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// Every dismissal, from the user or from code, restores full alpha before the
				// caller's listener runs.
				confirmPopWindow.setOnDismissListener(() -> onPopupDismissed(onDismissListener));
				// The window is dimmed before the popup shows, so the dim stays even if the later
				// finishing check skips the show.
				Utils.setWindowAlpha(activity, 0.4f);
				if ((activity != null) && (!activity.isFinishing())) {
					confirmPopWindow.showAtLocation((View) activity.findViewById
									                                (android.R.id.content),
							Gravity.BOTTOM, 0, 0);
				}
			}
		}, delay);
	}


	public void showPopupWindowModalBox(View contentView, final PopupWindow.OnDismissListener onDismissListener)
	{
		showPopupWindowModalBox(contentView, onDismissListener, true);
	}

	/**
	 * Blocking variant: not focusable and not closed by outside touches. When it creates the
	 * shared popup it passes false for cancellation, which is the case isPopupWindowsShown
	 * reports.
	 */
	public void showPopupWindowModalBox(final View contentView, final PopupWindow.OnDismissListener onDismissListener,
	                                    boolean willAnimate)
	{
		long delay = willAnimate ? 1000 : 0;
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if ((activity == null) || (activity.isFinishing())) {
					return;
				}

				if (confirmPopWindow == null)
				{
					confirmPopWindow = new CancellablePopupWindow(activity, false);
				}

				confirmPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				confirmPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				confirmPopWindow.setFocusable(false);
				confirmPopWindow.setOutsideTouchable(false);
				confirmPopWindow.setContentView(contentView);

				if (KotlinUtils.isDebugBuildOnEmulator())   // make popup dialog focusable when running on an emulator
				{
					Timber.w(">>> running on an emulator");

					contentView.setContentDescription("popup dialog"); // tag for finding the view in the view tree
					confirmPopWindow.setFocusable(true);
				}

				confirmPopWindow.setBackgroundDrawable(new ColorDrawable(0));
				confirmPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
				confirmPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				confirmPopWindow.setOnDismissListener(() -> onPopupDismissed(onDismissListener));

				Utils.setWindowAlpha(activity, 0.4f);
				if ((activity != null) && (!activity.isFinishing())) {
					confirmPopWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
							Gravity.BOTTOM, 0, 0);
				}
			}
		}, delay);
	}


	/**
	 * Animated, with no caller listener; dismissal only restores alpha.
	 */
	public void showPopupWindowModalBox(View contentView)
	{
		showPopupWindowModalBox(contentView, null);
	}

	/**
	 * No caller listener, with the delay chosen by willAnimate.
	 */
	public void showPopupWindowModalBox(View contentView, boolean willAnimate)
	{
		showPopupWindowModalBox(contentView, null, willAnimate);
	}

	/**
	 * Restores alpha and dismisses on the UI thread, leaving the dismiss listener attached so
	 * onPopupDismissed and the caller's listener can still run.
	 */
	public void dismissConfirmPopupWindow()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (confirmPopWindow != null)
				{
					Utils.setWindowAlpha(activity, 1.0f);
					confirmPopWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Long multi-line snackbar with white text on the red colour resource, posted to the UI thread
	 * so any thread may call it.
	 */
	public void showSnackBarError(final String message)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				SnackbarManager.show(
						Snackbar.with(activity)
								.text(message)
								.type(SnackbarType.MULTI_LINE)
								.textColor(activity.getResources().getColor(R.color.whiteColor))
								.color(activity.getResources().getColor(R.color.sp_red))
								.duration(Snackbar.SnackbarDuration.LENGTH_LONG)
				);
			}
		});
	}

	/**
	 * Long toast centred on screen instead of at the default bottom position.
	 */
	public void showToastMessage(final String message)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Indeterminate and not cancellable, so only hideDialogInProgress or dispose closes it; a
	 * hidden instance is shown again rather than rebuilt.
	 */
	public void showDialogInProgress()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (inProgressDialog == null)
				{
					inProgressDialog = new ProgressDialog(activity);
					inProgressDialog.setIndeterminate(true);
					inProgressDialog.setCancelable(false);
					inProgressDialog.show();
				}
				else if (!inProgressDialog.isShowing()) {
					inProgressDialog.show();
				}
			}
		});
	}

	/**
	 * Hides without discarding, so the next showDialogInProgress reuses the same instance.
	 */
	public void hideDialogInProgress()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (inProgressDialog != null && inProgressDialog.isShowing())
					inProgressDialog.dismiss();
			}
		});
	}

	/**
	 * True only when the shared popup exists, is on screen and reports that it cannot be
	 * cancelled; a showing cancellable confirm popup gives false.
	 */
	public boolean isPopupWindowsShown()
	{
		if (confirmPopWindow != null && confirmPopWindow.isShowing() && !confirmPopWindow.canCancel())
		{
			return true;
		}
		return false;
	}

	/**
	 * Empty title, translated hint text and OK button; the null callback falls back to
	 * defaultCallback.
	 */
	public void showDownloadOverCellularError()
	{
		showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_OVER_CELLULAR_HINT),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),null);
	}

	/**
	 * Uses networkErrorCallback: OK only closes, the negative Settings button opens Wi-Fi
	 * settings, and any button re-enables sync.
	 */
	public void showNetworkAlertDialog(String resultMessage)
	{
		showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR), resultMessage,
		                          Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS), networkErrorCallback);
	}

	/**
	 * Unlike showNetworkAlertDialog, pressing OK finishes the whole activity.
	 */
	public void showNetworkAlertDialogOKButton()
	{
		showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR),
		                                         Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT),
		                                         Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), new MaterialDialog.ButtonCallback()
		{
			@Override
			public void onPositive(MaterialDialog dialog)
			{
				super.onPositive(dialog);
				activity.finish();
			}
		});
	}


	/**
	 * One shared instance; its callbacks reach the enclosing component's activity.
	 */
	protected NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback();

	public class NetworkErrorCallback extends MaterialDialog.ButtonCallback
	{

		@Override
		public void onPositive(MaterialDialog dialog) {

		}

		@Override
		public void onNegative(MaterialDialog dialog) {
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			// NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			activity.startActivity(intent);
		}

		@Override
		public void onAny(MaterialDialog dialog) {
			// Runs for any button, so sync comes back whichever choice the user makes.
			SyncStateManager.getInstance().enableSync();
		}

		@Override
		public void onNeutral(MaterialDialog dialog) {

		}
	}

	/**
	 * No-op callbacks used when a caller supplies none, so button presses only close the dialog.
	 */
	public class DefaultCallback extends MaterialDialog.ButtonCallback
	{

		@Override
		public void onPositive(MaterialDialog dialog) {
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

	/**
	 * Same as dismissConfirmPopupWindow, but the popup's dismiss listener is cleared after the
	 * dismiss call.
	 */
	public void dismissPopupWindow()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (confirmPopWindow != null)
				{
					Utils.setWindowAlpha(activity, 1.0f);
					confirmPopWindow.dismiss();
					confirmPopWindow.setOnDismissListener(null);
				}
			}
		});
	}

	/**
	 * Dialogs are dismissed directly on the calling thread; the popup is closed through
	 * runOnUiThread. The activity reference is cleared last, after those calls.
	 */
	public void dispose()
	{
		if (materialDialog != null)
			materialDialog.dismiss();
		if (inProgressDialog != null && inProgressDialog.isShowing())
			inProgressDialog.dismiss();
		dismissConfirmPopupWindow();
		activity = null;
	}

	public void showCustomDialogWithOneButton(View dialogView, String okButtonText,
	                                          MaterialDialog.ButtonCallback callback)
	{
		final View dialogViewParam = dialogView;
		final String okButtonParam = okButtonText;
		final MaterialDialog.ButtonCallback callbackParam = callback;

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A builder is made only when none is pending, so this call does not pick up
				// another method's settings.
				if (materialBuilder == null) {
					materialBuilder = new MaterialDialog.MaterialBuilder(activity)
							.setView(dialogViewParam)
							.positiveText(okButtonParam != null ? okButtonParam:"")
							.callback(callbackParam != null ? callbackParam : defaultCallback)
							.dismissListener(dialogDismissListener)
							.cancelable(false);
				}

				// Unlike the other show methods, an existing dialog is not replaced. While one is
				// showing this call builds nothing, and the builder made here is discarded.
				if (materialDialog == null || !materialDialog.isShowing()) {
					materialDialog = materialBuilder.build();
				}
				// The builder is cleared whether or not a dialog was built.
				materialBuilder = null;

			}
		});
	}

	/**
	 * Called from dialogDismissListener before sync is re-enabled; it does nothing here.
	 */
	public void resetMaterialDialog()
	{
		// hook for subclasses, called when a dialog is dismissed
	}

	/**
	 * Shared popup dismissal path: full alpha is restored first, then the caller's listener runs
	 * if one was given.
	 */
	private void onPopupDismissed(PopupWindow.OnDismissListener onDismissListener)
	{
		Utils.setWindowAlpha(activity, 1.0f);
		if (onDismissListener != null)
			onDismissListener.onDismiss();
	}
}
