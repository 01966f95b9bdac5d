/*
 * Uploads a study plan share of a given type through the injected study plan utilities and reports
 * the result to the listener. The Integer stored under TYPE_CODE in the init map is turned into a
 * ShareTypeCode with valueOf. Success is reported whenever the upload returns without a
 * DataAccessException.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class UploadStudyPlanShareTask extends Task {
    public final static String TYPE_CODE = "typeCode";
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public UploadStudyPlanShareTask() {

        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        Map data = (Map) getInitData();

        // A missing key gives null here, which is passed to ShareTypeCode.valueOf unchanged.
        Integer TypeCode = (Integer) data.get(TYPE_CODE);
        try {
            studyPlanUtilities.uploadStudyPlanShare(ShareTypeCode.valueOf(TypeCode));
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException ex) {
            int errorCode = ex.getErrorCode();

            // Network unavailability is checked first, then 403. Any other code is copied into the
            // result, with the exception's error object as data, so the listener receives both.
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (errorCode == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ex.getErrorCode());
                getTaskResult().setData(ex.getErrorObject());
            }

            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
