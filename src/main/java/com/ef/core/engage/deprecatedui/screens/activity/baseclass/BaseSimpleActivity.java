/*
 * Base activity for the older screens. Each screen extends it and overrides its empty hooks. The
 * final onCreate runs in a fixed order: theme hook, alert component, removal of saved fragment
 * state, the platform onCreate, the action bar wrapper, then the activation hook. After that it
 * either builds the view or restarts the app, depending on whether the application reports itself
 * activated. onPause and onResume turn background sync off and on through the shared
 * SyncStateManager singleton, but only when the needRefresh flag is set. The class also offers
 * helpers for navigation, going back and restarting the app.
 */
package com.ef.core.engage.deprecatedui.screens.activity.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.ISimpleBaseView;
import com.ef.core.engage.deprecatedui.screens.components.ActionBarWrapper;
import com.ef.core.engage.deprecatedui.screens.components.AlertMessageComponent;
import com.ef.core.engage.utils.GetMinAppVersionManagerKt;
import com.ef.core.engage.utils.SyncStateManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Map;

import timber.log.Timber;

public abstract class BaseSimpleActivity extends AppCompatActivity implements ISimpleBaseView {

    /**
     * Gates the sync toggling in onPause and onResume. It is false by default, so a subclass must
     * set it before lifecycle changes will touch sync.
     */
    protected boolean needRefresh;
    protected AlertMessageComponent alertMessageComponent;
    /**
     * Created in onCreate after the platform onCreate. The support action bar handed to it may be
     * null when the theme has none.
     */
    protected ActionBarWrapper actionBarWrapper;

    public BaseSimpleActivity() {
    }

    /**
     * Wrapping here, before any view is inflated, lets ViewPump intercept every inflation for this
     * activity.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Mutates the caller's intent. The target becomes the root of a fresh task, and every activity
     * of the current task, this one included, is cleared.
     */
    protected void clearTaskAsNewIntentStarted(@NonNull Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    protected void disableSyncIfNeeded(boolean forceDisable) {
        if (needRefresh || forceDisable) {
            SyncStateManager.getInstance().disableSyncLeavingEngage();
        }
    }

    /**
     * When sync is actually re-enabled and the shared state is dirty, the user context is
     * refreshed first and only then is the dirty flag cleared. If the enable call returns false,
     * the flag stays dirty for a later attempt.
     */
    protected void enableSyncIfNeeded(boolean forceEnable) {
        if (needRefresh || forceEnable) {
            boolean enabled = SyncStateManager.getInstance().enableSyncBackingEngage();
            if (SyncStateManager.getInstance().isDirty()
                    && enabled) {
                EFDroidApp.get().getDomainProvider().getUserService().updateUserContext();
                SyncStateManager.getInstance().setDirty(false);
            }
        }
    }

    protected void changeThemeIfNeeded() {
    }

    protected void activateAppIfNeed() {
    }

    protected void createView(Bundle savedInstanceState) {
    }

    protected void setOrientation() {
    }

    protected void setStatusBarTransparent() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public AlertMessageComponent getAlertMessageComponent() {
        return this.alertMessageComponent;
    }

    /**
     * Posting through runOnUiThread lets callers on any thread close the screen. On the UI thread
     * it runs at once.
     */
    public void goBack() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseSimpleActivity.this.finish();
            }
        });
    }

    /**
     * Builds an implicit intent resolved by action alone, and skips either map when it is null.
     * String extras are written after boolean ones, so a key present in both ends as the string.
     * For example, bool {"a": true} with string {"a": "x"} yields the extra "a" = "x".
     */
    public void navigateToActivityAccordingToAction(String action, boolean finishCurrentPage, Map<String, Boolean> boolParams, Map<String, String> stringParams) {
        Intent i = new Intent();
        if(boolParams != null){
            for(String str : boolParams.keySet()) {
                i.putExtra(str, boolParams.get(str));
            }
        }

        if(stringParams != null){
            for(String str : stringParams.keySet()) {
                i.putExtra(str, stringParams.get(str));
            }
        }

        i.setAction(action);
        this.startActivity(i);
        if(finishCurrentPage) {
            this.finish();
        }
    }

    /**
     * Final so subclasses customise through the hooks and createView instead.
     */
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the platform onCreate so any theme change applies before the window decor is
        // built.
        this.changeThemeIfNeeded();
        this.alertMessageComponent = new AlertMessageComponent(this);
        // drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }

        // Must follow the bundle cleanup, since this call restores fragments from the saved state.
        super.onCreate(savedInstanceState);
        actionBarWrapper = new ActionBarWrapper(this.getSupportActionBar(), this);
        this.activateAppIfNeed();

        EFDroidApp eFDroidApp = EFDroidApp.get();
        // When the app is not activated, createView is skipped entirely: the app is restarted and
        // this screen finished.
        if (eFDroidApp.isAppActivated()) {
            this.createView(savedInstanceState);
        } else {
            this.restartApp();
            this.finish();
        }
    }

    /**
     * The component is disposed and nulled before the platform teardown, so
     * getAlertMessageComponent returns null from here on.
     */
    protected void onDestroy() {
        this.alertMessageComponent.dispose();
        this.alertMessageComponent = null;
        super.onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        // Passing false leaves needRefresh as the only trigger.
        this.disableSyncIfNeeded(false);
    }

    protected void onResume() {
        super.onResume();
        this.enableSyncIfNeeded(false);
    }

    public void restartApp() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Steps run in order on the UI thread: log, set the min-version flag to false,
                // clear the domain provider's dead events, then call the shared restart helper
                // with false.
                Timber.w(">>> going to restart the app!!!");
                GetMinAppVersionManagerKt.setCanGet(false);
                EFDroidApp.get().getDomainProvider().clearDeadEvents();
                MethodExtKt.restartApp(BaseSimpleActivity.this, false);
            }
        });
    }
}
