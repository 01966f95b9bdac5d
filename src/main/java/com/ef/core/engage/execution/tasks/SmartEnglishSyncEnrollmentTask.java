/*
 * Extends the domain-layer enrollment sync: beforeSync runs the change handler's pre-change step
 * before the inherited one, afterSync maps the numeric sync result to a bus event, a post-change
 * call and the listener's verdict, and isStartNextTask replaces the inherited rule. Fields are
 * injected from the application component after the superclass constructor runs.
 */
package com.ef.core.engage.execution.tasks;

import androidx.annotation.NonNull;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class SmartEnglishSyncEnrollmentTask extends SyncEnrollmentTask {

    @Inject
    DomainListener domainListener;
    @Inject
    protected AbstractEnrollmentChangeHandler enrollmentChangeHandler;

    @Inject
    AbstractEnrollmentSyncHandler enrollmentSyncHandler;

    public SmartEnglishSyncEnrollmentTask() {

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void afterSync(TaskExecutionListener taskExecutionListener, int result) {
        // result 113 fails the task at once, without posting the sync event
        if (result == 113) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(result));
            return;
        }

        int enrollmentChangeResult = 0;
        // Runs for any result other than 113 when the inherited update flag is false, so a
        // non-zero result still posts EnrollmentSyncEvent and calls postEnrollmentChange before
        // failing below.
        if (!update) {
            BaseEvent syncEnrollment = new EnrollmentSyncEvent();
            TaskResult<Integer> taskResult = new TaskResult<>();
            taskResult.setData(result);
            syncEnrollment.setTaskResult(taskResult);
            domainListener.postBusEvent(syncEnrollment);
            enrollmentChangeResult = this.enrollmentChangeHandler.postEnrollmentChange(result);
        }

        if (result == 0){   //success
            // Success data is the change handler's return value, not the sync result; for example,
            // result 0 with update true gives data 0 because the change step was skipped.
            getTaskResult().setData(enrollmentChangeResult);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            onError(taskExecutionListener, result);
        }
    }


    @NonNull
    @Override
    protected Integer beforeSync() {
        enrollmentChangeHandler.preEnrollmentChange();
        return super.beforeSync();
    }

    @Override
    protected boolean isStartNextTask(int startedUnitId, int startedLevelId) {
        // Holds the negation of the inherited rule, and the next variable is true when the active
        // level differs from startedLevelId. So the method returns true if the inherited rule says
        // start or the started level is the active one; for example, inherited false, active level
        // 5, started 5 gives true.
        boolean isStartNextTask = !super.isStartNextTask(startedUnitId, startedLevelId);
        boolean isStartedLevelActive = courseware.getActiveLevelId() != startedLevelId;

        // only when both conditions are true is the next task not started
        return !isStartNextTask || !isStartedLevelActive;
    }
}
