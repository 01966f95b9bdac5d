/*
 * Loads detailed study-plan progress for a Phoenix user and reports the outcome to a
 * TaskExecutionListener. The constructor fills the user and the two utility fields from the domain
 * graph. execute then takes one of two paths. If the user still needs a study plan created, it
 * skips loading. Otherwise it fetches the progress data, registers its blurb map for the user's
 * current language, and stores a StudyPlanDetailedProgressPhoenix copy as the task result. On
 * failure, an error code is set on that same task result before the failure callback fires.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class StudyPlanDetailedProgressPhoenixTask extends Task {

    @Inject
    User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    @Inject
    AbstractLocalizationUtilities localizationUtilities;

    public StudyPlanDetailedProgressPhoenixTask() {
        // Fills the @Inject fields as soon as the task is built, so execute can use them without
        // further setup.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        // When the study plan still needs creating, the task succeeds at once with no data set and
        // no data call made.
        if (user.isStudyPlanNeedCreate()) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
            return;
        }
        DataLoadedResult<StudyPlanDetailedProgressPhoenixData> result = studyPlanUtilities.getStudyPlanDetailedProgressPhoenix();
        if (result.isSuccessful()) {
            StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressData = result.getData();
            localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), studyPlanDetailedProgressData.getBlurbDataMap(), false);
            // The result data is a model copy made through cloneFrom, not the raw data-layer
            // object.
            getTaskResult().setData(new StudyPlanDetailedProgressPhoenix().cloneFrom(studyPlanDetailedProgressData));
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            int errorCode = result.getErrorCode();
            // No network and 403 become fixed task errors with no data attached. Every other code
            // is kept as is, with the error info carried as result data.
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }else if(errorCode == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(errorCode);
                getTaskResult().setData(result.getErrorInfo());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
