/*
 * Contract for an enrollment sync: set the enrollment and course stage ids, start or stop a
 * retrying background sync, handle a result code, and report each outcome to a registered
 * SyncResultListener.
 */
package com.ef.core.engage.execution.handlers.interfaces;

public interface AbstractEnrollmentSyncHandler {
    void processEnrollmentResult(int resultCode);

    boolean canSubmitEnrollment();

    void setEnrollmentInfoBeforeSync(int enrollmentId, int currentCourseStageId);

    void stopBackgroundSync();

    void startSyncWithAutoRetry();

    interface SyncResultListener {
        void onSucceed();

        void onAskForRetry(int remainingCount);

        void onNetworkError(int status);

        void onFail();

        void inProgress();

        void reviewModeFound();
    }

    void setEnrollmentSyncListener(SyncResultListener syncResultListener);
}
