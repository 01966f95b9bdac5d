/*
 * Base activity whose final onCreate wraps startup. It builds the alert and action-bar helpers and
 * runs the empty hooks changeThemeIfNeeded, activateAppIfNeed and then createView. If the app is
 * still not activated, it restarts the app instead of calling createView. onPause and onResume
 * switch sync through SyncStateManager, and on resume a dirty flag triggers a user-context update.
 * Dialog, toast, back and restart calls are posted to the UI thread. The dialog and toast
 * runnables do nothing once onDestroy has nulled the alert component.
 */
package com.ef.core.engage.ui.screens.activity.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.ISimpleBaseView;
import com.ef.core.engage.ui.screens.components.ActionBarWrapper;
import com.ef.core.engage.ui.screens.components.AlertMessageComponent;
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView;
import com.ef.core.engage.utils.GetMinAppVersionManagerKt;
import com.ef.core.engage.utils.SyncStateManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Map;

import timber.log.Timber;

/**
 * Contains;
 * - View Pump
 * - Basic actions related to the activity like finishing, navigating to other activities..etc
 * - Alert message component, and showing popups/dialogs
 * - Restarting app
 */
public abstract class BaseSimpleActivity extends AppCompatActivity implements ISimpleBaseView {
    /**
     * Set in onCreate only after super.onCreate has run, so it is null during changeThemeIfNeeded.
     */
    protected ActionBarWrapper actionBarWrapper;
    /**
     * Created before super.onCreate, then disposed and set to null in onDestroy. Posted dialog and
     * toast runnables check for null because they can run after destroy.
     */
    protected AlertMessageComponent alertMessageComponent;
    /**
     * Never set in this class. When true, onPause and onResume toggle sync even though they pass
     * false.
     */
    protected boolean needRefresh = false;

    // region [ ================== View Pump ================= ]
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every subclass context is wrapped so ViewPump can take part in view inflation for all
        // screens.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    // endregion

    // region [ ================== Lifecycle methods ================= ]
    protected void clearTaskAsNewIntentStarted(@NonNull Intent intent) {
        // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task and finishes every
        // activity in the old one, so Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * onPause passes false, so only needRefresh decides there. Subclasses may pass true to force
     * the disable.
     */
    protected void disableSyncIfNeeded(boolean needDisableSyncInActivity) {
        if (needRefresh || needDisableSyncInActivity) {
            SyncStateManager.getInstance().disableSyncLeavingEngage();
        }
    }

    protected void enableSyncIfNeeded(boolean needSyncDataInActivity) {
        if (needRefresh || needSyncDataInActivity) {
            // The update runs only when the data is dirty and enabling sync allows auto sync. If
            // canAutoSync is false the dirty flag stays set, so a later resume retries.
            boolean canAutoSync = SyncStateManager.getInstance().enableSyncBackingEngage();
            if (SyncStateManager.getInstance().isDirty() && canAutoSync) {
                EFDroidApp.get().getDomainProvider().getUserService().updateUserContext();
                SyncStateManager.getInstance().setDirty(false);
            }
        }
    }

    @Override
    public AlertMessageComponent getAlertMessageComponent() {
        return alertMessageComponent;
    }

    @Override
    public void goBack() {
        // Posting finish lets goBack be called from a background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Builds an implicit intent resolved by action alone, and null maps are skipped. For example,
     * booleanExtras {"a": true} with stringExtras {"a": "x"} ends with a = "x", because string
     * extras are written last. startActivity throws ActivityNotFoundException when no activity
     * handles the action, and in that case finish is not reached.
     */
    public void navigateToActivityAccordingToAction(String action, boolean finish, Map<String, Boolean> booleanExtras,
                                                    Map<String, String> stringExtras) {

        Intent intent = new Intent();
        if (booleanExtras != null) {
            for (String key : booleanExtras.keySet()) {
                intent.putExtra(key, booleanExtras.get(key));
            }
        }

        if (stringExtras != null) {
            for (String key : stringExtras.keySet()) {
                intent.putExtra(key, stringExtras.get(key));
            }
        }

        intent.setAction(action);

        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Final, so subclasses customise startup only through the hooks. The theme hook runs before
     * super.onCreate so the theme applies before the window is set up.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        changeThemeIfNeeded();

        alertMessageComponent = new AlertMessageComponent(this);
        if (savedInstanceState != null) {
            // Drops the saved entry under this key before super.onCreate reads the bundle, so
            // fragments stored under it are not restored.
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        actionBarWrapper = new ActionBarWrapper(getSupportActionBar(), this);
        activateAppIfNeed();

        // When the app is not activated, createView never runs. Because finish is called inside
        // onCreate, Android goes straight to onDestroy.
        if (EFDroidApp.get().isAppActivated()) {
            createView(savedInstanceState);
        } else {
            restartApp();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Disposed before being nulled; the later null checks rely on this.
        alertMessageComponent.dispose();
        alertMessageComponent = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates. It does not call setIntent, so getIntent still returns the launching
        // intent.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableSyncIfNeeded(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableSyncIfNeeded(false);
    }

    @Override
    public void restartApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the getCanGet flag and dead events before the restart helper runs, so the
                // fresh start does not inherit them.
                Timber.w(">>> going to restart the app!!!");

                GetMinAppVersionManagerKt.setCanGet(false);
                // clear the dead events
                EFDroidApp.get().getDomainProvider().clearDeadEvents();

                MethodExtKt.restartApp(BaseSimpleActivity.this, false);

            }
        });

    }

    protected void setOrientation() {
        // empty
    }

    protected void changeThemeIfNeeded() {
        // empty
    }

    protected void activateAppIfNeed() {
        // empty
    }

    /**
     * Called only when the app is activated, with the saved bundle minus the "android:fragments"
     * entry.
     */
    protected void createView(Bundle savedInstanceState) {
        // empty
    }

    protected void setStatusBarTransparent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // endregion

    @Override
    public void showNewDialogBox(String title) {
        // A null listener makes the split-based overload install its default, which dismisses the
        // popup on either button.
        showNewDialogBox(title, null);
    }

    @Override
    public void showNewToast(final int textResId, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null after onDestroy, so a toast posted late is dropped.
                if (getAlertMessageComponent() == null) {
                    return;
                }
                getAlertMessageComponent().showNewToast(textResId, msg);
            }
        });
    }

    @Override
    public void showNewDialogBox(final String title, final ErrorDialogBoxView.ErrorDialogBoxListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getAlertMessageComponent() == null) {
                    return;
                }
                // title, body, confirm and cancel texts are joined with "##"
                String[] txts;
                // The title must be non-null. split treats "##" as a regex and drops trailing
                // empty parts. For example, "Oops##No network##Retry" gives title "Oops", body "No
                // network", confirm "Retry" and cancel null. An input made only of separators
                // gives an empty array, which is why each index is length-checked.
                txts = title.split("##");
                String popupTitle = null;
                String body = null;
                String confirm = null;
                String cancel = null;
                if (txts.length >= 1) {
                    popupTitle = txts[0];
                }
                if (txts.length >= 2) {
                    body = txts[1];
                }
                if (txts.length >= 3) {
                    confirm = txts[2];
                }
                if (txts.length >= 4) {
                    cancel = txts[3];
                }

                // The constructor takes confirm before body, which is not the order the parts were
                // split in.
                ErrorDialogBoxView errorDialogBoxView = new ErrorDialogBoxView(new ErrorDialogBoxView.ErrorDialogBoxDismissListener() {
                    @Override
                    public void dismiss() {
                        // Uses the field directly, without the null check the getter calls get.
                        alertMessageComponent.dismissConfirmPopupWindow();

                    }
                }, BaseSimpleActivity.this, popupTitle, confirm, body, cancel);

                // A caller's listener replaces the default entirely, so the default dismiss calls
                // on agree and disagree are not made.
                errorDialogBoxView.setErrorDialogBoxListener(listener != null ? listener : new ErrorDialogBoxView.ErrorDialogBoxListener() {
                    @Override
                    public void agree() {
                        getAlertMessageComponent().dismissConfirmPopupWindow();
                    }

                    @Override
                    public void disagree() {
                        getAlertMessageComponent().dismissConfirmPopupWindow();
                    }
                });

                getAlertMessageComponent().showPopupWindowModalCenterBox(errorDialogBoxView.getPopupView(), false);

            }
        });

    }

    /**
     * Takes the parts already separated, with no "##" parsing. The listener is passed as given,
     * even when null, and no default is supplied.
     */
    public void showNewDialogBox(final String popupTitle, final String body, final String confirm,
                                 final String cancel, final ErrorDialogBoxView.ErrorDialogBoxListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getAlertMessageComponent() == null) {
                    return;
                }
                ErrorDialogBoxView errorDialogBoxView = new ErrorDialogBoxView(new ErrorDialogBoxView.ErrorDialogBoxDismissListener() {
                    @Override
                    public void dismiss() {
                        alertMessageComponent.dismissConfirmPopupWindow();

                    }
                }, BaseSimpleActivity.this, popupTitle, confirm, body, cancel);

                errorDialogBoxView.setErrorDialogBoxListener(listener);

                getAlertMessageComponent().showPopupWindowModalCenterBox(errorDialogBoxView.getPopupView(), false);

            }
        });

    }
}
