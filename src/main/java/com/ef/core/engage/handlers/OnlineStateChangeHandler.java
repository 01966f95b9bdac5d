/*
 * Remembers whether the last connectivity event was a disconnect. On the first connected event
 * after one, if the user is initialized and SyncStateManager allows a sync, it marks the state as
 * syncing and requests a user context update.
 */
package com.ef.core.engage.handlers;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import timber.log.Timber;

public class OnlineStateChangeHandler implements NetworkConnectivityMonitor.ConnectivityEventListener {

    private boolean wasOffline;

    private final AbstractDomainProvider domainProvider;

    public OnlineStateChangeHandler(AbstractDomainProvider domainProvider) {
        this.domainProvider = domainProvider;
    }


    @Override
    public void onConnectivityChanged(boolean isConnected, ConnectedType type) {

        Timber.d("onConnectivityChanged: " + isConnected + " type:" + type);

        if (isConnected) {
            // wasOffline starts false, so a connected event that arrives before any disconnect
            // never syncs.
            if (wasOffline && domainProvider.getUser().isUserInitialized()) {
                syncOnReconnect();
            }

            // Cleared on every connected event, even when the user isn't initialized, so that
            // reconnect's sync is skipped rather than kept for later.
            wasOffline = false;
        }else{
            wasOffline = true;
        }

    }

    private void syncOnReconnect() {
        Timber.d("onBackToOnline");
        if(SyncStateManager.getInstance().canSync()){
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING);
            domainProvider.getUserService().updateUserContext();
        }
    }
}
