/*
 * Pulls progress for the courseware's active level and loads it into the domain model. execute
 * builds a ProgressRangeToPull for that level, calls syncProgress, and merges the response with
 * the active level into a ProgressBundle. It collects locally passed lesson ids missing from the
 * bundle, then deletes them from local storage. It next initialises the domain provider model and
 * level/unit state, records the level-test flag and URL on the user, and reports the collected ids
 * as task data. A null response, or a DataAccessException mapped by its code, is reported as a
 * failure.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SyncProgressTask extends Task {

    @Inject
    protected User user;

    @Inject
    protected Courseware courseware;

    @Inject
    protected AbstractProgressUtilities progressUtilities;

    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;

    @SuppressWarnings({"ConstantConditions"})
    public SyncProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        int levelId = courseware.getActiveLevelId();

        ProgressRangeToPull progressRangeToPull = new ProgressRangeToPull();
        progressRangeToPull.setLevel(levelId);

        try {
            // 0L is passed as the second argument. A null result takes the else branch and fails
            // with FAILED_TO_SYNC_PROGRESS.
            ProgressResponseData progressResponseData = progressUtilities.syncProgress(progressRangeToPull, 0L);
            if (progressResponseData != null) {
                // progress bundle creation
                ProgressBundle progressBundle = new ProgressBundle().cloneFrom(courseware.getActiveLevel(), progressResponseData);
                // collect locally passed lessons missing from the server progress
                List<Integer> data = new ArrayList<>();
                // Only ids absent from the bundle's lesson map are kept. Example: local {3, 8}
                // with bundle lessons {3} gives data [8].
                for (int lessonId : progressUtilities.retrieveLocalPassedLessons(courseware.getActiveLevelId())) {
                    if (!progressBundle.getLessonStateMap().containsKey(lessonId)) {
                        data.add(lessonId);
                    }
                }
                // clean up local db passed lesson after being transformed result
                progressUtilities.deleteLocalPassedLessons(courseware.getActiveLevelId());
                // The local ids were read before the deletion above, so after it they survive only
                // in data.
                progressUtilities.initDomainProviderModel(progressBundle);

                // init level/unit state
                enrollmentUtilities.initLevelUnitState();

                // handle level movement indication from server directly
                user.addLevelMoveOnProgress(courseware.getActiveLevelId(), new LevelMoveOnProgress(progressResponseData.isPassedLevelTest(),
                        progressResponseData.getLevelTestUrl()));
                // Data is the list of local-only passed lesson ids, and it may be empty.
                TaskResult result = getTaskResult();
                result.setData(data); // host of local passed lesson data
                listener.onTaskExecutedSuccessfully(result);

                // clean up the bundle's collections
                progressBundle.getUnitStateMap().clear();
                progressBundle.getLessonStateMap().clear();
                progressBundle.getModuleIdScores().clear();
                progressBundle.getLevelIds().clear();
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_TO_SYNC_PROGRESS));
            }

        } catch (DataAccessException e) {
            e.printStackTrace();
            // 403 maps to CODE_TOKEN_EXPIRED and -20 to FAILED_SYNC_PROGRESS_PARTIAL. 500 or 400
            // map to the critical failure, the network-connection constant to the non-critical
            // one, and any other code to FAILED_TO_SYNC_PROGRESS.
            int errorCode = e.getErrorCode();
            if (errorCode == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else if (errorCode == -20) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL));
            } else if (errorCode == 500
                    || errorCode == 400) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL));
            } else if (errorCode == Constant.ERROR_NETWORK_CONNECTION) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_TO_SYNC_PROGRESS));
            }
        }
    }
}
