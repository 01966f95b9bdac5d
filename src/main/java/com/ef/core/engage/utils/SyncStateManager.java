/*
 * Holds process-wide sync status behind a lazily created singleton: whether sync is enabled, the
 * current sync state code, a dirty flag for progress, and a leaving-engage marker. A single
 * listener is told when the state code changes. Sync that was disabled on leaving engage is turned
 * back on only by enableSyncBackingEngage, which returns whether it did so.
 */
package com.ef.core.engage.utils;

import android.util.Log;

public class SyncStateManager {
    public class SyncState {
        public static final int STATE_NONE = 100;
        public static final int STATE_SYNCING = 101;
        public static final int STATE_SUCCESS = 102;
        public static final int STATE_FAILED_PROGRESS = 103;
        public static final int STATE_FAILED_ENROLLMENT = 104;
        public static final int STATE_FAILED_GRADUATE_UNIT = 105;
    }

    protected static SyncStateManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SyncStateManager getInstance() {
        if (instance == null) {
            instance = new SyncStateManager();
        }
        return instance;
    }

    protected SyncStateManager() {

    }

    // Whether the user's progress is dirty
    private boolean dirty;
    int syncState = SyncState.STATE_NONE;
    private boolean syncEnabled = false;
    private boolean leavingEngage;

    /**
     * Unlike canSync, this ignores the enabled flag; only a sync already running blocks it.
     */
    public boolean canForceSync() {
        return syncState != SyncState.STATE_SYNCING;
    }

    public boolean canSync() {
        return syncEnabled && syncState != SyncState.STATE_SYNCING;
    }

    public synchronized void disableSync() {
        Log.d("SyncState", "Sync is disabled");
        syncEnabled = false;
    }

    public synchronized void disableSyncLeavingEngage() {
        // Returns early when sync is already off. leavingEngage therefore marks only a disable
        // made by this call, and the later backing call cannot turn on sync that was disabled
        // elsewhere.
        if (!syncEnabled) {
            return;
        }
        Log.d("SyncState", "Sync is disabled when leaving engage");
        leavingEngage = true;
        syncEnabled = false;
    }

    public synchronized void enableSync() {
        Log.d("SyncState", "Sync is enabled");
        syncEnabled = true;
    }

    public synchronized boolean enableSyncBackingEngage() {
        if (!leavingEngage) {
            return false;
        }
        Log.d("SyncState", "Sync is enabled when backing to engage");
        leavingEngage = false;
        syncEnabled = true;
        return true;
    }

    public int getSyncState() {
        return syncState;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isFailed() {
        // Only progress and enrollment failures count; STATE_FAILED_GRADUATE_UNIT does not.
        return getInstance().getSyncState() == SyncState.STATE_FAILED_PROGRESS || getInstance().getSyncState() == SyncState.STATE_FAILED_ENROLLMENT;
    }

    public boolean isLeavingEngage() {
        return leavingEngage;
    }

    public void registerSyncStateListener(SyncStateListener listener) {
        // Holds a single listener; a new registration replaces the previous one.
        this.listener = listener;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public synchronized void setSyncState(int syncState) {
        // Setting the current state again does nothing and does not notify the listener. The
        // listener runs while this object's lock is held.
        if (this.syncState == syncState) {
            return;
        }
        this.syncState = syncState;
        if (listener != null) {
            listener.onSyncStateChange(syncState);
        }
    }

    public interface SyncStateListener {
        void onSyncStateChange(int syncState);
    }

    private SyncStateListener listener;


}
