/*
 * Stores a pending level and unit after a forward move, syncs the enrollment and retries on the
 * main thread, reporting through a SyncResultListener. setEnrollmentInfoBeforeSync writes the pair
 * to a per-member store of the domain provider, and startSyncWithAutoRetry starts a sync.
 * processEnrollmentResult passes each response code to onRetrySyncingEnrollment, which reports an
 * error or posts MSG_SYNC_RETRY. onHandleMessage compares the stored pair with the user's enrolled
 * level; it then asks the listener to retry, resyncs after a delay, or clears the store and
 * reports success. The atomic fields hold the retry count and flags these paths share.
 */
package com.ef.core.engage.execution.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

public class EnrollmentSyncHandler implements AbstractEnrollmentSyncHandler {
    /**
     * Message code for retry ticks; every send and removeMessages call in this class uses only
     * this code.
     */
    private static final int MSG_SYNC_RETRY = 0xFF;
    /**
     * 10 * 1000 = 10000 ms between a resync and its next check.
     */
    private static final int SYNC_DELAY_MILLIS = 10 * 1000;
    /**
     * Retries continue while retryCount is at most 5; startSyncWithAutoRetry sets it to 1 and each
     * counted tick adds one, so a count of 6 ends the loop with onFail.
     */
    private static final int RETRY_MAX_TIME = 5;
    private static final String LEVEL = "level";
    private static final String UNIT = "unit";

    @Inject Courseware courseware;
    @Inject User user;
    @Inject AbstractCoursewareService coursewareService;
    /**
     * Taken from the singleton rather than injected, so it is set before the component injects the
     * other fields.
     */
    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

    private final String storageName;
    private AtomicInteger retryCount;
    /**
     * Starts true; set false when a response arrives while a pending pair is stored, and set true
     * again only on the success branch of onHandleMessage.
     */
    private AtomicBoolean canSubmitEnrollment;
    private AtomicBoolean reSyncInProgress;
    /**
     * While true, the first matching retry tick asks the listener for a retry instead of
     * resyncing; resetRetryTask and the success branch set it true again.
     */
    private AtomicBoolean enableFirstTimeFailureNotification;
    private Handler handler;
    private SyncResultListener syncResultListener;

    public EnrollmentSyncHandler() {
        // Injection must come first because the store name below reads the injected user's member
        // id.
        EFDroidApp.get().getAppComponent().inject(this);
        // One store per member, so the pending level and unit of different members do not mix.
        storageName = user.getMemberId() + "#dirty_enrollment";
        getDomainProvider().createSP(storageName);
        retryCount = new AtomicInteger(0);
        reSyncInProgress = new AtomicBoolean(false);
        canSubmitEnrollment = new AtomicBoolean(true);
        enableFirstTimeFailureNotification = new AtomicBoolean(true);
        // Bound to the main looper, so every retry tick, and the listener callbacks it triggers,
        // runs on the main thread whichever thread posted it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onHandleMessage(msg);
            }
        };
    }

    private AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    private boolean hasPendingAdvancedUnit() {
        int cachedLevelId = getDomainProvider()
                .getIntegerSP(storageName, LEVEL);
        int cachedUnitId = getDomainProvider()
                .getIntegerSP(storageName, UNIT);
        // Both ids must be positive; a value of zero or below counts as no pending unit.
        return cachedLevelId > 0 && cachedUnitId > 0;
    }

    private boolean isInReviewMode() {
        return coursewareService.isInReviewMode();
    }

    private void notifySyncFailureAfterRetry() {
        // State is reset before the listener is told, so a new startSyncWithAutoRetry is not
        // answered with inProgress.
        resetRetryTask();
        Log.d("UnitMoveOn", ">>> Retrying syncing enrollment reached the max time, notifying sync failure.");
        if (syncResultListener != null) {
            syncResultListener.onFail();
        }
    }

    private void onHandleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg != null && msg.what == MSG_SYNC_RETRY) {
            int cachedLevelId = getDomainProvider()
                    .getIntegerSP(storageName, LEVEL);
            int cachedUnitId = getDomainProvider()
                    .getIntegerSP(storageName, UNIT);

            if (cachedLevelId > 0 && cachedUnitId > 0) {
                EnrollableLevel enrolledLevel = user.getCurrentEnrolledLevel();
                // True while the enrolled level and unit still equal the stored pair, e.g. stored
                // level 2 unit 5 against enrolled level 2 unit 5.
                boolean hasProgressToUnit = cachedLevelId == enrolledLevel.getLevelId() && cachedUnitId == enrolledLevel.getUnitId();

                // The first matching tick stops the loop and leaves the decision to the listener,
                // passing the stored unit id; the flag stays false, so later ticks resync instead.
                if (hasProgressToUnit && enableFirstTimeFailureNotification.get()) {
                    enableFirstTimeFailureNotification.set(false);
                    reSyncInProgress.set(false);
                    Log.d("UnitMoveOn", ">>> syncing enrollment occurred for the first time, abort tasks and notify callees.");
                    handler.removeMessages(MSG_SYNC_RETRY);
                    if (syncResultListener != null) {
                        syncResultListener.onAskForRetry(cachedUnitId);
                    }
                } else {
                    // While a sync-enrollment flow is still registered, the tick is pushed back 10
                    // s without counting as a retry; removing first keeps a single pending tick.
                    if (getDomainProvider().hasFlow(FlowConstants.SYNC_ENROLMENT.getFlowId())) {
                        handler.removeMessages(MSG_SYNC_RETRY);
                        handler.sendEmptyMessageDelayed(MSG_SYNC_RETRY, SYNC_DELAY_MILLIS);
                        Log.d("UnitMoveOn", ">>> Previous flow is on going, the retry syncing enrollment will be triggered next round.");
                        return;
                    }
                    retryCount.incrementAndGet();
                    // A pair that still matches is synced again; once it no longer matches, the
                    // stored pair is dropped and the state reset, which counts as success.
                    if (hasProgressToUnit) {
                        resyncEnrollment();
                        Log.d("UnitMoveOn", ">>> Retrying syncing enrollment");
                    } else {
                        getDomainProvider().deleteSP(storageName);
                        Log.d("UnitMoveOn", String.format(">>> Level %d Unit %d cache removed.", cachedLevelId, cachedUnitId));
                        reSyncInProgress.set(false);
                        retryCount.set(0);
                        enableFirstTimeFailureNotification.set(true);
                        Log.d("UnitMoveOn", ">>> Retrying syncing enrollment succeeded");
                        handler.removeMessages(MSG_SYNC_RETRY);
                        if (syncResultListener != null) {
                            syncResultListener.onSucceed();
                        }
                        // Re-enabled only after the listener has been told of success.
                        canSubmitEnrollment.set(true);
                    }
                }
            } else {
                Log.d("UnitMoveOn", ">>> Retrying syncing enrollment aborted due to no advanced (level|unit) record found");
            }
        }
    }

    /**
     * Decides from the sync result code whether to retry, report an error or reset.
     *
     * @param responseCode result code of the enrollment sync
     */
    private void onRetrySyncingEnrollment(int responseCode) {
        // In review mode no retry is attempted and any retry state is cleared.
        if (!isInReviewMode()) {
            Log.d("UnitMoveOn", ">>> Start to do the retrying.");
            boolean pendingUnits = hasPendingAdvancedUnit();
            boolean retryTask = false;

            // A stored pending pair blocks further submissions until a later tick reaches the
            // success branch.
            if (pendingUnits) {
                canSubmitEnrollment.set(false);
            }

            // -110 reports error 10001, and 400, 500 and 10004 report 20020; each does so only
            // when a pending pair is stored and then ends the loop through resetRetryTask. -112
            // and every other code take the retry path.
            switch (responseCode) {
                case -110:
                    if (syncResultListener != null && pendingUnits) {
                        syncResultListener.onNetworkError(10001);
                    }
                    break;
                case 400:
                case 500:
                case 10004:
                    if (syncResultListener != null && pendingUnits) {
                        syncResultListener.onNetworkError(20020);
                    }
                    break;
                case -112:
                default:
                    retryTask = true;
                    break;
            }

            if (retryTask) {
                // This tick is posted at once, without the 10 s delay that resyncEnrollment uses.
                if (retryCount.get() <= RETRY_MAX_TIME) {
                    Log.d("UnitMoveOn", ">>> Keep retrying.");
                    handler.sendEmptyMessage(MSG_SYNC_RETRY);
                } else {
                    Log.d("UnitMoveOn", ">>> Retrying syncing enrollment reached the max time, notifying sync failure.");
                    notifySyncFailureAfterRetry();
                }
            } else {
                resetRetryTask();
            }
        } else {
            resetRetryTask();
        }
    }

    /**
     * Used for the first sync and for each resync; it changes neither retryCount nor
     * reSyncInProgress itself.
     */
    private void refreshEnrollment() {
        // make sure that syncing enrollment flow won't be dropped
        SyncStateManager.getInstance().enableSync();
        engageUtilities.syncEnrollment();
    }

    /**
     * Returns the retry count and flags to their initial values and cancels pending ticks;
     * canSubmitEnrollment and the stored pair are left as they are.
     */
    private void resetRetryTask() {
        enableFirstTimeFailureNotification.set(true);
        reSyncInProgress.set(false);
        retryCount.set(0);
        handler.removeMessages(MSG_SYNC_RETRY);
    }

    private void resyncEnrollment() {
        // Marked in progress even when the limit is already passed; notifySyncFailureAfterRetry
        // then clears it again.
        reSyncInProgress.set(true);
        if (retryCount.get() <= RETRY_MAX_TIME) {
            refreshEnrollment();
            Log.d("UnitMoveOn", String.format(">>> Retrying syncing enrollment scheduled in next %d ms, current retry time counter %d", SYNC_DELAY_MILLIS, retryCount.get()));
            handler.sendEmptyMessageDelayed(MSG_SYNC_RETRY, SYNC_DELAY_MILLIS);
        } else {
            notifySyncFailureAfterRetry();
        }
    }

    @Override
    public boolean canSubmitEnrollment() {
        return canSubmitEnrollment.get();
    }

    @Override
    public void processEnrollmentResult(int responseCode) {
        // Onboarding users and the unlock-by-stage policy skip retry handling entirely, leaving
        // all state untouched.
        if (!getDomainProvider().getUser().isOnBoardingUser() && !UserProductManager.getPolicy().isUnlockByStage()) {
            Log.d("UnitMoveOn", ">>> Need to retry.");
            onRetrySyncingEnrollment(responseCode);
        }
    }

    @Override
    public void setEnrollmentInfoBeforeSync(int currentLevel, int currentUnit) {
        if (!isInReviewMode()) {
            // Throws IllegalArgumentException unless both ids are positive, the same positive-pair
            // test used when reading them back.
            Preconditions.checkArgument(currentLevel > 0 && currentUnit > 0);
            Timber.i(">>> Level %d Unit %d moved forward", currentLevel, currentUnit);
            getDomainProvider().saveIntegerSP(storageName, LEVEL, currentLevel);
            getDomainProvider().saveIntegerSP(storageName, UNIT, currentUnit);
        } else {
            // In review mode nothing is stored, and the listener is told instead.
            if (syncResultListener != null) {
                syncResultListener.reviewModeFound();
            }
        }
    }

    @Override
    public void setEnrollmentSyncListener(SyncResultListener callback) {
        syncResultListener = callback;
    }

    @Override
    public void startSyncWithAutoRetry() {
        if (!isInReviewMode()) {
            if (!engageUtilities.isNetworkAvailable()) {
                if (syncResultListener != null) {
                    syncResultListener.onNetworkError(10001);
                }
                return;
            }
            // A running resync loop is not restarted; the caller is told it is in progress.
            if (reSyncInProgress.get()) {
                if (syncResultListener != null) {
                    syncResultListener.inProgress();
                }
                return;
            }

            // Sets the counter to 1, not 0, before the first sync of a new attempt.
            retryCount.set(1);
            refreshEnrollment();
        } else {
            if (syncResultListener != null) {
                syncResultListener.reviewModeFound();
            }
        }
    }

    @Override
    public void stopBackgroundSync() {
        // Drops the listener and pending ticks; retryCount, the flags and the stored pair are kept
        // as they are.
        syncResultListener = null;
        handler.removeMessages(MSG_SYNC_RETRY);
    }
}
