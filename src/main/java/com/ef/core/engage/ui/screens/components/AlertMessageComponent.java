/*
 * Shows user-facing messages for one Activity: MaterialDialog alerts with one, two or three
 * buttons, an indeterminate progress dialog, toasts, a snackbar, and a single reusable popup
 * window placed at the bottom or centre of the screen. Dialog work is pushed onto the UI thread
 * with runOnUiThread, while popups are posted through a main-looper Handler so they can be
 * delayed. Only one MaterialDialog is tracked in materialDialog, and each alert method tears the
 * current one down before building its own. Popups dim the Activity window to 0.4 alpha while
 * shown and restore 1.0 when dismissed. dispose() closes what is open and drops the Activity, so
 * it must be the last call.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.widget.CancellablePopupWindow;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.SmartPlusToast;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import timber.log.Timber;

/**
 * Holds mutable UI state (builder, dialog, progress dialog, popup) that is read and written inside
 * UI-thread runnables, so most show and hide methods can be called from a background thread.
 */
public class AlertMessageComponent {

    /**
     * Fallback used whenever a caller passes a null ButtonCallback; its handlers are all empty, so
     * a button press runs no extra code from this class.
     */
    public DefaultCallback defaultCallback = new DefaultCallback();
    /**
     * Scratch builder shared by the dialog methods; each UI runnable creates it, builds from it
     * and sets it back to null, so it is null between runnables.
     */
    protected MaterialDialog.MaterialBuilder materialBuilder;
    /**
     * The one dialog currently tracked; each alert method replaces it, and dispose() dismisses it.
     */
    protected MaterialDialog materialDialog;
    /**
     * Created lazily by the first showDialogInProgress call and reused by later show and hide
     * calls.
     */
    protected ProgressDialog inProgressDialog;
    protected Activity activity;
    /**
     * Used by showNetworkAlertDialog; its negative button, labelled Settings there, opens Wi-Fi
     * settings.
     */
    protected NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback();
    /**
     * Single popup shared by every popup method. It is constructed only when null and reused
     * afterwards, so the cancellable flag given to its constructor is fixed by whichever method
     * creates it first, while size, focus, content and dismiss listener are overwritten on every
     * show.
     */
    protected CancellablePopupWindow confirmPopWindow;
    /**
     * Default dismiss handling for alert dialogs: runs the resetMaterialDialog hook, then
     * re-enables sync through the SyncStateManager singleton.
     */
    DialogInterface.OnDismissListener defaultOnDismissListener = dialog -> {
        resetMaterialDialog();
        SyncStateManager.getInstance().enableSync();
    };
    /**
     * Bound to the main looper so delayed popup runnables run on the UI thread whatever thread
     * posted them.
     */
    protected Handler handler;

    /**
     * activity must be non-null, because every show and dismiss method dereferences it.
     */
    public AlertMessageComponent(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a one-button alert on the UI thread. Null title, body and button text become empty
     * strings, a null callback falls back to defaultCallback and a null dismiss listener to
     * defaultOnDismissListener, and the dialog is built non-cancelable.
     */
    private void showAlertDialogOneButtonWithExtra(final String title, final String body, final String positiveButtonName,
                                                   final MaterialDialog.ButtonCallback callback, final Object extra,
                                                   final DialogInterface.OnDismissListener onDismissListener) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                materialBuilder = new MaterialDialog.MaterialBuilder(activity);
                materialBuilder = materialBuilder.title(title == null ? "" : title)
                        .content(body == null ? "" : body)
                        .positiveText(positiveButtonName != null ? positiveButtonName : "")
                        .callback(callback == null ? defaultCallback : callback)
                        .dismissListener(onDismissListener == null ? defaultOnDismissListener : onDismissListener)
                        .cancelable(false);
                // Tears down the previous dialog first: its dismissed-listener is read, then
                // detached after dismiss, then invoked by hand once the field is cleared, so the
                // previous owner is still told of the dismissal after the field no longer refers
                // to the old dialog.
                if (materialDialog != null) {
                    MaterialDialog.OnDialogDismissedListener listener = materialDialog.getOnDialogDismissedListener();
                    materialDialog.dismiss();
                    materialDialog.setOnDialogDismissedListener(null);
                    materialDialog = null;
                    if (listener != null) {
                        listener.onDialogDismissed();
                    }
                }
                materialDialog = materialBuilder.build();
                // The extra is routed by runtime type: an Integer (for example the boxed 5 from
                // showAlertDialogOneButtonWithExtraInt) goes to setExtraInt, a String to
                // setExtraString, anything else to setExtraObject; null attaches nothing.
                if (extra != null) {
                    if (extra instanceof Integer) {
                        materialDialog.setExtraInt((Integer) extra);
                    } else if (extra instanceof String) {
                        materialDialog.setExtraString((String) extra);
                    } else {
                        materialDialog.setExtraObject(extra);
                    }
                }
                // Cleared so the next UI runnable starts from a fresh builder and the null check
                // in showCustomDialogWithOneButton passes.
                materialBuilder = null;
            }
        });
    }

    /**
     * Passes a null dismiss listener, which the full overload turns into defaultOnDismissListener.
     */
    private void showDialogTwoButtonsWithExtra(final String title, final String body, final String positiveButtonName,
                                               final String negativeButtonName, final MaterialDialog.ButtonCallback callback, final Object extra) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extra, null);
    }

    /**
     * Two-button form of showAlertDialogOneButtonWithExtra with the same null-to-empty and
     * default-callback rules and the same replacement of the current dialog, plus a negative
     * button label. It accepts a dismiss listener and an extra together.
     */
    public void showDialogTwoButtonsWithExtra(final String title, final String body, final String positiveButtonName,
                                              final String negativeButtonName, final MaterialDialog.ButtonCallback callback,
                                              final Object extra, final DialogInterface.OnDismissListener onDismissListener) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                materialBuilder = new MaterialDialog.MaterialBuilder(activity);
                materialBuilder = materialBuilder.title(title == null ? "" : title)
                        .content(body == null ? "" : body)
                        .positiveText(positiveButtonName == null ? "" : positiveButtonName)
                        .negativeText(negativeButtonName != null ? negativeButtonName : "")
                        .callback(callback == null ? defaultCallback : callback)
                        .dismissListener(onDismissListener == null ? defaultOnDismissListener : onDismissListener)
                        .cancelable(false);
                // Same teardown order as in the one-button method; keep the two in step if either
                // changes.
                if (materialDialog != null) {
                    MaterialDialog.OnDialogDismissedListener listener = materialDialog.getOnDialogDismissedListener();
                    materialDialog.dismiss();
                    materialDialog.setOnDialogDismissedListener(null);
                    materialDialog = null;
                    if (listener != null) {
                        listener.onDialogDismissed();
                    }
                }
                materialDialog = materialBuilder.build();
                if (extra != null) {
                    if (extra instanceof Integer) {
                        materialDialog.setExtraInt((Integer) extra);
                    } else if (extra instanceof String) {
                        materialDialog.setExtraString((String) extra);
                    } else {
                        materialDialog.setExtraObject(extra);
                    }
                }
                materialBuilder = null;
            }
        });
    }

    /**
     * True only while the shared popup is showing and canCancel() reports it as not cancellable;
     * no popup, a hidden one, or a showing cancellable one gives false.
     */
    public boolean isPopupWindowsShown() {
        return (confirmPopWindow != null && confirmPopWindow.isShowing() && !confirmPopWindow.canCancel());
    }

    /**
     * Uses defaultOnDismissListener, so dismissal runs resetMaterialDialog and re-enables sync.
     */
    public void showAlertDialogOneButton(final String title, final String body, final String positiveButtonName,
                                         final MaterialDialog.ButtonCallback callback) {
        showAlertDialogOneButtonWithExtra(title, body, positiveButtonName, callback, null, defaultOnDismissListener);
    }

    /**
     * A non-null listener replaces defaultOnDismissListener, so this component then does not
     * re-enable sync on dismissal; a null listener still falls back to the default inside the
     * shared method.
     */
    public void showAlertDialogOneButtonWithDismissListener(final String title, final String body, final String positiveButtonName,
                                                            final MaterialDialog.ButtonCallback callback, DialogInterface.OnDismissListener onDismissListener) {
        showAlertDialogOneButtonWithExtra(title, body, positiveButtonName, callback, null, onDismissListener);
    }

    /**
     * The int is autoboxed to Integer and so reaches setExtraInt.
     */
    public void showAlertDialogOneButtonWithExtraInt(final String title, final String body, final String positiveButtonName,
                                                     final MaterialDialog.ButtonCallback callback, final int extraInt) {
        showAlertDialogOneButtonWithExtra(title, body, positiveButtonName, callback, extraInt, defaultOnDismissListener);
    }


    /**
     * Three-button variant built inline rather than through a shared helper. It always uses
     * defaultOnDismissListener and attaches no extra, but tears down the previous dialog in the
     * same order as the other alert methods.
     */
    public void showAlertDialogThreeButtons(final String title, final String body, final String positiveButtonName,
                                            final String negativeButtonName, final String naturalButtonName,
                                            final MaterialDialog.ButtonCallback callback) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                materialBuilder = new MaterialDialog.MaterialBuilder(activity);
                materialBuilder = materialBuilder.title(title == null ? "" : title)
                        .content(body == null ? "" : body)
                        .positiveText(positiveButtonName == null ? "" : positiveButtonName)
                        .negativeText(negativeButtonName == null ? "" : negativeButtonName)
                        .neutralText(naturalButtonName == null ? "" : naturalButtonName)
                        .callback(callback == null ? defaultCallback : callback)
                        .dismissListener(defaultOnDismissListener)
                        .cancelable(false);
                if (materialDialog != null) {
                    MaterialDialog.OnDialogDismissedListener listener = materialDialog.getOnDialogDismissedListener();
                    materialDialog.dismiss();
                    materialDialog.setOnDialogDismissedListener(null);
                    materialDialog = null;
                    if (listener != null) {
                        listener.onDialogDismissed();
                    }
                }
                materialDialog = materialBuilder.build();
                materialBuilder = null;
            }
        });
    }

    /**
     * Passes a null extra and a null dismiss listener, so the default listener applies.
     */
    public void showAlertDialogTwoButtons(final String title, final String body, final String positiveButtonName,
                                          final String negativeButtonName, final MaterialDialog.ButtonCallback callback) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, null);
    }

    public void showAlertDialogTwoButtonsWithDismissListener(final String title, final String body, final String positiveButtonName,
                                                             final String negativeButtonName, final MaterialDialog.ButtonCallback callback,
                                                             DialogInterface.OnDismissListener onDismissListener) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, null, onDismissListener);
    }

    /**
     * Goes through the Object-typed helper, where the boxed Integer selects setExtraInt.
     */
    public void showAlertDialogTwoButtonsWithExtraInt(final String title, final String body, final String positiveButtonName,
                                                      final String negativeButtonName, final MaterialDialog.ButtonCallback callback, final int extraInt) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extraInt);

    }

    /**
     * A String extra selects setExtraString; a null string attaches nothing.
     */
    public void showAlertDialogTwoButtonsWithExtraString(final String title, final String body, final String positiveButtonName,
                                                         final String negativeButtonName, final MaterialDialog.ButtonCallback callback, final String extraString) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extraString);

    }

    /**
     * Any object is dispatched by runtime type, so an Integer or String passed here still lands in
     * setExtraInt or setExtraString rather than setExtraObject.
     */
    public void showAlertDialogTwoButtonsWithExtraObject(final String title, final String body, final String positiveButtonName,
                                                         final String negativeButtonName, final MaterialDialog.ButtonCallback callback, final Object extraObject) {
        showDialogTwoButtonsWithExtra(title, body, positiveButtonName, negativeButtonName, callback, extraObject);

    }

    /**
     * Hook called by defaultOnDismissListener before sync is re-enabled; its body is empty here,
     * so the default listener's only effect from this class is re-enabling sync.
     */
    public void resetMaterialDialog() {

    }

    /**
     * Delegates to the network alert, so any message shown this way gets the network-error title
     * and the OK and Settings buttons.
     */
    public void showAlertDialog(final String message) {
        showNetworkAlertDialog(message);
    }

    /**
     * The title and button labels come from static translations; OK is the positive button and
     * Settings the negative one, which NetworkErrorCallback maps to opening Wi-Fi settings.
     */
    public void showNetworkAlertDialog(final String message) {
        showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR), message,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS),
                networkErrorCallback);
    }

    /**
     * Empty title and a null callback, so defaultCallback handles the OK press.
     */
    public void showDownloadOverCellularError() {
        showAlertDialogOneButton("", Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_OVER_CELLULAR_HINT),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null);
    }

    /**
     * Pressing OK runs the base handler and then finishes the Activity, so this dialog closes the
     * current screen.
     */
    public void showNetworkAlertDialogOKButton() {
        showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        activity.finish();
                    }
                });
    }


    /**
     * Repeated calls are harmless: the first one creates a non-cancelable indeterminate dialog and
     * shows it, and later calls reuse it and call show() only when it is not already showing.
     */
    public void showDialogInProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inProgressDialog == null) {
                    inProgressDialog = new ProgressDialog(activity);
                    inProgressDialog.setIndeterminate(true);
                    inProgressDialog.setCancelable(false);
                    inProgressDialog.show();
                } else if (!inProgressDialog.isShowing()) {
                    inProgressDialog.show();
                }
            }
        });
    }

    /**
     * Does nothing before the first show or while the dialog is hidden; the instance is kept for
     * reuse.
     */
    public void hideDialogInProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inProgressDialog != null && inProgressDialog.isShowing()) {
                    inProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Unlike the other dialog methods this one replaces nothing. While a dialog is showing, this
     * call builds nothing, and the builder made here is discarded.
     */
    public void showCustomDialogWithOneButton(final View view, final String positiveButtonName,
                                              final MaterialDialog.ButtonCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (materialBuilder == null) {
                    materialBuilder = new MaterialDialog.MaterialBuilder(activity);
                    materialBuilder = materialBuilder.setView(view)
                            .positiveText(positiveButtonName != null ? positiveButtonName : "")
                            .callback(callback == null ? defaultCallback : callback)
                            .dismissListener(defaultOnDismissListener)
                            .cancelable(false);
                }
                // Unlike in the alert methods, a dialog that is held but no longer showing is
                // simply overwritten, without dismissing it or calling its dismissed-listener.
                if (materialDialog == null || !materialDialog.isShowing()) {
                    materialDialog = materialBuilder.build();
                }
                materialBuilder = null;

            }
        });
    }


    /**
     * Long toast centred on screen; it is created on the UI thread, so this can be called from a
     * background thread.
     */
    public void showToastMessage(final String errorMessage) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        });
    }

    /**
     * Multi-line snackbar with white text on the app's red colour, shown for the long duration
     * through SnackbarManager on the UI thread.
     */
    public void showSnackBarError(final String errorMessage) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SnackbarManager.show(com.nispok.snackbar.Snackbar.with(activity) // context
                        .text(errorMessage) // text to display
                        .type(SnackbarType.MULTI_LINE)
                        .textColor(activity.getResources().getColor(R.color.whiteColor)) // change the text color
                        .color(activity.getResources().getColor(R.color.sp_red))
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG));
            }
        });
    }


    /**
     * Short-duration custom toast with an icon; unlike the other message methods it does not
     * switch to the UI thread, so it runs on the calling thread.
     */
    public void showNewToast(int iconId, String message) {
        SmartPlusToast toast = new SmartPlusToast(activity, iconId, message, Toast.LENGTH_SHORT);
        toast.showToast();
    }

    /**
     * Shows a modal box in the center of the screen without delay.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param isFullscreen Flag to indicate height/width as fullscreen
     * @see LayoutInflater
     */
    public void showPopupWindowModalCenterBox(final View view, final boolean isFullscreen) {
        // Passes a null listener, and the next overload adds needDelay false, so the box is posted
        // with no delay.
        showPopupWindowModalCenterBox(view, null, isFullscreen);
    }

    /**
     * Shows a modal box consuming the whole available width. It is dismissed
     * automatically when user tap outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @see LayoutInflater
     */
    public void showConfirmPopupWindow(View view, PopupWindow.OnDismissListener onDismissListener) {
        // The delay flag is true, so the popup appears about 1000 ms after the call.
        showConfirmPopupWindow(view, onDismissListener, true);
    }

    /**
     * Shows a modal box consuming the whole available width. It is dismissed
     * automatically when user tap outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param alpha The alpha factor, usually is 0.4f, well below 1.0f
     * @see LayoutInflater
     */
    public void showConfirmPopupWindow(View view, PopupWindow.OnDismissListener onDismissListener,
                                       float alpha) {
        // The popup is posted 1000 ms later (needMargin true). That runnable
        // sets alpha to 0.4 when it runs, so the alpha given here is applied after it. It is
        // applied only when a listener is given.
        showConfirmPopupWindow(view, onDismissListener, alpha, true);
    }

    /**
     * Shows a modal box consuming the whole available width at the bottom of the screen.
     * It is not dismissed when user taps outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param onDismissListener The listener fired when this popup window is
     * dismissed successfully.
     * @param needDelay Flag when you want a delay interval (half a second)
     */
    public void showPopupWindowModalBox(final View view, final PopupWindow.OnDismissListener onDismissListener,
                                        final boolean needDelay) {
        // Posted rather than run inline: with needDelay the popup appears after 500 ms, otherwise
        // on a later turn of the main loop. The Activity is checked again when the runnable runs,
        // because it may have finished during the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    // A new window is created non-cancellable only if none exists yet; an existing
                    // one, possibly created cancellable by showConfirmPopupWindow, is reused as it
                    // is.
                    if (confirmPopWindow == null) {
                        confirmPopWindow = new CancellablePopupWindow(activity, false);
                    }
                    confirmPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    confirmPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Focus and outside touch are both off here, while the confirm popup turns
                    // both on.
                    confirmPopWindow.setFocusable(false);
                    confirmPopWindow.setOutsideTouchable(false);
                    confirmPopWindow.setContentView(view);

                    // On debug emulator builds the view gets a content description and the window
                    // becomes focusable, so UI test tooling can find it and interact with it;
                    // focus changes only in that case.
                    if (KotlinUtils.isDebugBuildOnEmulator()) {
                        Timber.w(">>> running on an emulator");
                        //Set content description if needed in order to be identified for different queries
                        view.setContentDescription("popup dialog");

                        //special case for interface-less automated testing it only applies to debug builds
                        confirmPopWindow.setFocusable(true);
                    }

                    // A colour drawable of 0 is fully transparent, so only the supplied view is
                    // visible.
                    confirmPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    confirmPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
                    confirmPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // The wrapper restores full window alpha before forwarding to the caller's
                    // listener; it replaces whatever listener an earlier show set on this shared
                    // window.
                    confirmPopWindow.setOnDismissListener(() -> {
                        Utils.setWindowAlpha(activity, 1.0f);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                    });
                    // Dims the Activity window to 0.4 while the popup is up; the dismiss wrapper
                    // above undoes this.
                    Utils.setWindowAlpha(activity, 0.4f);
                    // Checked again just before showing, because the anchor is looked up from the
                    // Activity's content view.
                    if (activity != null && !activity.isFinishing()) {
                        confirmPopWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                                Gravity.BOTTOM, 0, 0);
                    }

                }

            }
        }, needDelay ? 500 : 0);
    }

    /**
     * needDelay defaults to true, so the box shows after 500 ms.
     */
    public void showPopupWindowModalBox(final View view, final PopupWindow.OnDismissListener onDismissListener) {
        showPopupWindowModalBox(view, onDismissListener, true);
    }

    /**
     * No caller callback, but the dismiss wrapper still restores the alpha.
     */
    public void showPopupWindowModalBox(final View view, final boolean needDelay) {
        showPopupWindowModalBox(view, null, needDelay);
    }

    /**
     * Shows a modal box consuming the whole available width. It is dismissed
     * automatically when user tap outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param alpha The alpha factor, usually is 0.4f, well below 1.0f
     * @see LayoutInflater
     */
    public void showConfirmPopupWindow(View view, PopupWindow.OnDismissListener onDismissListener,
                                       float alpha, boolean delay) {
        // Both runnables go to the same main-looper handler with the same delay, so the popup
        // runnable, which sets 0.4, runs first and the alpha runnable then overrides it. For
        // example, alpha 0.6 with delay true gives 0.4 and then 0.6, about 1000 ms after the call.
        // With a null listener the second post is skipped and the window stays at 0.4.
        showConfirmPopupWindow(view, onDismissListener, delay);
        if (onDismissListener != null) {
            handler.postDelayed(() -> {
                if (activity != null && !activity.isFinishing()) {
                    Utils.setWindowAlpha(activity, alpha);
                }
            }, delay ? 1000 : 0);
        }
    }

    /**
     * Null listener, and needDelay true through the two-argument overload, so the box shows after
     * 500 ms.
     */
    public void showPopupWindowModalBox(final View view) {
        showPopupWindowModalBox(view, null);
    }

    /**
     * Shows a modal box consuming the whole available width. It is dismissed
     * automatically when user tap outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @see LayoutInflater
     */
    public void showConfirmPopupWindow(final View view, final PopupWindow.OnDismissListener onDismissListener,
                                       final boolean needMargin) {
        // needMargin selects only the delay: 1000 ms when true, 0 otherwise.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (confirmPopWindow == null) {
                        // Created cancellable only when this method makes the window first;
                        // otherwise the existing window keeps the flag it was built with.
                        confirmPopWindow = new CancellablePopupWindow(activity, true);
                    }
                    confirmPopWindow.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    confirmPopWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Focusable and outside-touchable, unlike the modal boxes; together with the
                    // transparent background set below, this is the PopupWindow setup that lets
                    // outside taps close it.
                    confirmPopWindow.setFocusable(true);
                    confirmPopWindow.setOutsideTouchable(true);
                    confirmPopWindow.setContentView(view);

                    confirmPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    confirmPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
                    confirmPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    confirmPopWindow.setOnDismissListener(() -> {
                        Utils.setWindowAlpha(activity, 1.0f);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                    });
                    // Same dim-then-restore pairing as in showPopupWindowModalBox.
                    Utils.setWindowAlpha(activity, 0.4f);
                    if (activity != null && !activity.isFinishing()) {
                        confirmPopWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                                Gravity.BOTTOM, 0, 0);
                    }

                }

            }
        }, needMargin ? 1000 : 0);
    }

    /**
     * Shows a modal box in the center of the screen without delay.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param onDismissListener The listener fired when this popup window is
     * dismissed successfully.
     * @param isFullscreen Flag to indicate height/width as fullscreen
     * @see LayoutInflater
     */
    public void showPopupWindowModalCenterBox(final View view,
                                              final PopupWindow.OnDismissListener onDismissListener, final boolean isFullscreen) {
        // needDelay is false, so the box is posted with no delay.
        showPopupWindowModalCenterBox(view, onDismissListener, false, isFullscreen);
    }

    /**
     * Shows a modal box in the center of the screen. It is not dismissed
     * when user taps outside of view.
     * @param view The rendered layout (Use a LayoutInflater to create it)
     * @param onDismissListener The listener fired when this popup window is
     * dismissed successfully.
     * @see LayoutInflater
     */
    public void showPopupWindowModalCenterBox(final View view,
                                              final PopupWindow.OnDismissListener onDismissListener, final boolean needDelay,
                                              final boolean isFullscreen) {
        // needDelay gives 1000 ms here, twice the delay used by showPopupWindowModalBox.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (confirmPopWindow == null) {
                        confirmPopWindow = new CancellablePopupWindow(activity, false);
                    }
                    // isFullscreen sets both dimensions to MATCH_PARENT; otherwise both wrap the
                    // content, and the window is centred on the content view.
                    confirmPopWindow
                            .setWidth(isFullscreen ? android.view.ViewGroup.LayoutParams.MATCH_PARENT :
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmPopWindow
                            .setHeight(isFullscreen ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);

                    confirmPopWindow.setFocusable(false);
                    confirmPopWindow.setOutsideTouchable(false);
                    confirmPopWindow.setContentView(view);

                    // Only tags the view for test tools; unlike showPopupWindowModalBox, the
                    // window stays non-focusable on emulators.
                    if (KotlinUtils.isDebugBuildOnEmulator()) {
                        Timber.w(">>> running on an emulator");
                        //Set content description if needed in order to be identified for different queries
                        view.setContentDescription("popup dialog");
                    }


                    confirmPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    confirmPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
                    confirmPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    confirmPopWindow.setOnDismissListener(() -> {
                        Utils.setWindowAlpha(activity, 1.0f);
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                    });
                    Utils.setWindowAlpha(activity, 0.4f);
                    if (activity != null && !activity.isFinishing()) {
                        confirmPopWindow.showAtLocation((View) activity.findViewById(android.R.id.content),
                                Gravity.CENTER, 0, 0);
                    }

                }


            }
        }, needDelay ? 1000 : 0);
    }

    /**
     * Dismisses the tracked dialog and any showing progress dialog directly on the calling thread,
     * queues the popup dismissal on the UI thread, then clears activity. The component must not be
     * used after this, because every method dereferences activity.
     */
    public void dispose() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if (inProgressDialog != null && inProgressDialog.isShowing()) {
            inProgressDialog.dismiss();
        }
        dismissConfirmPopupWindow();
        activity = null;
    }

    /**
     * Keeps the popup's dismiss listener, so the wrapper and the caller's listener run as usual on
     * dismissal; alpha is also reset here directly.
     */
    public void dismissConfirmPopupWindow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmPopWindow != null) {
                    Utils.setWindowAlpha(activity, 1.0f);
                    confirmPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Clears the listener after dismissing, so the reused window carries no old callback into
     * later dismissals until the next show sets a new one.
     */
    public void dismissPopupWindow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmPopWindow != null) {
                    Utils.setWindowAlpha(activity, 1.0f);
                    confirmPopWindow.dismiss();
                    confirmPopWindow.setOnDismissListener(null);
                }
            }
        });
    }

    /**
     * Has only empty handlers, so dialogs always get a non-null callback that does nothing extra.
     */
    public class DefaultCallback extends MaterialDialog.ButtonCallback {

        @Override
        public void onAny(MaterialDialog dialog) {
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
        }

    }

    /**
     * Callback for the network alert; only onAny and the negative (Settings) button do anything.
     */
    public class NetworkErrorCallback extends MaterialDialog.ButtonCallback {

        @Override
        public void onAny(MaterialDialog dialog) {
            // Re-enables sync through the singleton, as the default dismiss listener does.
            SyncStateManager.getInstance().enableSync();
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the
            // user leaves it.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(intent);
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
        }
    }

}
