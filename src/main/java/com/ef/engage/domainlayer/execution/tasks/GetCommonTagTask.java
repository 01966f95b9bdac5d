/*
 * Looks up a common tag from the courseware utilities using the keyCode and ec_mobile entries of
 * the init map, and returns it as the result data. Init data is checked first; without it the task
 * fails with an invalid-initialisation error and makes no lookup.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.text.TextUtils;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

public class GetCommonTagTask extends Task {

    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;

    public GetCommonTagTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        if (!hasInitData()) {
            listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }

        try {
            Map<String, String> map = (Map<String, String>) getInitData();
            String keyCode = map.get("keyCode");
            String ec_mobile = map.get("ec_mobile");
            // A null or empty ec_mobile picks the single-argument getCommonTag; otherwise keyCode
            // and ec_mobile are both passed.
            String commonTag = TextUtils.isEmpty(ec_mobile) ? coursewareUtilities.getCommonTag(keyCode) : coursewareUtilities.getCommonTag(keyCode, ec_mobile);
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(commonTag));
        } catch (DataAccessException e) {
            e.printStackTrace();
            // 403: forbidden
            if (e.getErrorCode() == 403) {
                // Other error codes report failure without an error being set here.
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
