/*
 * Loads study-plan progress when the user's study plan is enabled and registers its blurb map for
 * the current language; users without an enabled plan get immediate success. The loaded data is
 * not stored on the task result, so success carries no data. Error mapping matches the
 * detailed-progress task: no network and 403 become fixed errors, and other codes keep their value
 * with the error info attached.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class StudyPlanProgressTask extends Task {

    @Inject
    User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    @Inject
    AbstractLocalizationUtilities localizationUtilities;

    public StudyPlanProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // Unlike the overall task, this checks only that the plan is enabled, not whether it still
        // needs creating.
        if (user.isStudyPlanEnabled()) {
            DataLoadedResult<StudyPlanProgressData> result = studyPlanUtilities.getStudyPlanProgress();
            if (result.isSuccessful()) {
                StudyPlanProgressData studyPlanProgressData = result.getData();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), studyPlanProgressData.getBlurbDataMap(), false);
            } else {
                int errorCode = result.getErrorCode();
                if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                    getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
                }else if(errorCode == 403){
                    getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                } else {
                    getTaskResult().setError(errorCode);
                    getTaskResult().setData(result.getErrorInfo());
                }
                listener.onTaskExecutionFailed(getTaskResult());
                // The return keeps the failure path from also reaching the success callback below.
                return;
            }
        }

        listener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
