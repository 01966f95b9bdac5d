/*
 * Reacts to the app moving between foreground and background. On foreground with an initialized
 * user, it asks SyncStateManager whether a sync may start. If so, it marks the state as syncing
 * and requests a user context update. Otherwise, if the manager reports the app is leaving engage,
 * it only sets the dirty flag. Independently of the user, it requests the minimum app version
 * unless the activity is one of four excluded screens. It then registers the AppUpdateHandler with
 * that activity, and backgrounding unregisters it.
 */
package com.ef.core.engage.handlers;

import android.app.Activity;
import android.util.Log;

import com.ef.core.engage.application.interfaces.EngageRunningStateMonitor;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.rtccheck.RtcCheckActivity;
import com.ef.evc2015.gl.GLEntryActivity;

import timber.log.Timber;

public class ForegroundStateChangeHandler implements EngageRunningStateMonitor.EngageAppStateListener {

    private boolean inForeground;

    private final AbstractDomainProvider domainProvider;


    public ForegroundStateChangeHandler(AbstractDomainProvider domainProvider) {
        this.domainProvider = domainProvider;
    }

    @Override
    public void onBecameBackground() {

        inForeground = false;

        Timber.d("onBackToBackground");
        AppUpdateHandler.Companion.getInstance().unregisterFromDomainListsner();

    }

    @Override
    public void onBecameForeground(Activity activity) {
        // Refresh the user context whenever the app comes to the foreground

        if(domainProvider.getUser().isUserInitialized()){

            inForeground = true;

            Timber.d("onBackToForeground");
            syncUserContextIfNeeded();
        }

        // Sits outside the user check, so the version request is made even before the user is
        // initialized.
        if(isEligibleForVersionCheck(activity)) {
            domainProvider.getUserService().getMinAppVersion();
        }
        AppUpdateHandler.Companion.getInstance().registerToDomainListsner(activity);
    }

    private boolean isEligibleForVersionCheck(Activity activity) {
        // Example: a SplashActivity gives false, so no version request is made. Any activity type
        // other than the four listed gives true.
        return !(activity instanceof RtcCheckActivity) && !(activity instanceof GLEntryActivity) && !(activity instanceof ClassroomMainActivity) && !(activity instanceof SplashActivity);
    }

    private void syncUserContextIfNeeded() {

        if(SyncStateManager.getInstance().canSync()){
            // The state is set to syncing before the update is requested, the same order
            // OnlineStateChangeHandler uses.
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING);
            domainProvider.getUserService().updateUserContext();
            Log.d("ForceUpgrade","Check Force Upgrade after Login");
        }else if(SyncStateManager.getInstance().isLeavingEngage()){
            SyncStateManager.getInstance().setDirty(true);
        }

    }

}
