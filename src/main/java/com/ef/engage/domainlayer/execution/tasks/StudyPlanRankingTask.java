/*
 * Loads study-plan rankings by reading a ranking type, a record count, a page number and a
 * user-info flag from the task's init map and passing them to the injected study-plan utilities.
 * With no ranking type it requests the daily check-in ranking and then the study-pace ranking,
 * stopping at the first failure. With a type it requests only that ranking and stores the loaded
 * rankings as the task result data. Each run ends in one listener callback: a failure carries the
 * utilities' error code, and a success carries the task result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.StudyPlanRankings;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class StudyPlanRankingTask extends Task {
    /**
     * Keys into the init map. execute casts the first three values to Integer and the last to
     * Boolean, so callers must store values of those types; an absent key reads as null and is
     * passed on unchanged.
     */
    public static final String RANKING_TYPE = "rankingType";
    public static final String RECORD_NUMBER = "recordNumber";
    public static final String PAGE_NUMBER = "pageNumber";
    public static final String CONTAIN_USER_INFO = "containUserInfo";
    /**
     * Set when the constructor asks the domain graph to inject this instance, so it is in place
     * before execute runs.
     */
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public StudyPlanRankingTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);
        // The cast is unchecked, so a value of the wrong type only fails at the per-key casts
        // below, with a ClassCastException.
        Map<String, Object> taskData = (Map<String, Object>) getInitData();

        Integer rankingType = (Integer) taskData.get(RANKING_TYPE);
        Integer recordNumber = (Integer) taskData.get(RECORD_NUMBER);
        Integer pageNumber = (Integer) taskData.get(PAGE_NUMBER);
        Boolean containUserInfo = (Boolean) taskData.get(CONTAIN_USER_INFO);

        if (rankingType == null) {
            // have no assigned rankingType, just retrieve all rankingTypes data

            DataLoadedResult<StudyPlanRankings> studyPlanRankingTypeDailyCheckingResult = studyPlanUtilities
                    .getStudyPlanRanking(RankingType.DAILY_CHECKING_IN, recordNumber, pageNumber, containUserInfo);
            // The study-pace request is made only if the daily check-in request succeeded; on
            // failure the error code is copied and the return prevents a second callback.
            if (!studyPlanRankingTypeDailyCheckingResult.isSuccessful()) {
                getTaskResult().setError(studyPlanRankingTypeDailyCheckingResult.getErrorCode());
                executionListener.onTaskExecutionFailed(getTaskResult());
                return;
            }

            DataLoadedResult<StudyPlanRankings> studyPlanRankingTypeStudyPaceResult = studyPlanUtilities
                    .getStudyPlanRanking(RankingType.STUDY_PACE, recordNumber, pageNumber, containUserInfo);
            if (!studyPlanRankingTypeStudyPaceResult.isSuccessful()) {
                getTaskResult().setError(studyPlanRankingTypeStudyPaceResult.getErrorCode());
                executionListener.onTaskExecutionFailed(getTaskResult());
                return;
            }

        } else {
            // according to the assigned rankingType, retrieve only one type data

            DataLoadedResult<StudyPlanRankings> studyPlanRankingResult = studyPlanUtilities
                    .getStudyPlanRanking(RankingType.valueOf(rankingType), recordNumber, pageNumber,
                            containUserInfo);
            // The integer is first converted with RankingType.valueOf. Only the success branch
            // sets result data, so a failed run reports the error code with no data.
            if (!studyPlanRankingResult.isSuccessful()) {
                getTaskResult().setError(studyPlanRankingResult.getErrorCode());
                executionListener.onTaskExecutionFailed(getTaskResult());
                return;
            } else {
                StudyPlanRankings studyPlanRankings = studyPlanRankingResult.getData();
                getTaskResult().setData(studyPlanRankings);
            }

        }

        // Only the paths that loaded every ranking asked for reach this line; a failure returns
        // above.
        executionListener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
