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

/**
 * This task provides execution for setting tags. The init data map holds the tag key under "keyCode",
 * its value under "keyValue" and, optionally, a mobile value under "ec_mobile".
 * Returns a {@link Boolean#TRUE} if the operation succeeded otherwise {@link Boolean#FALSE}.
 */
public class SetCommonTagTask extends Task{
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;

    public SetCommonTagTask() {
        //Inject the dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {

        // Without init data the task fails at once with error 30011 and never calls the courseware
        // utilities.
        if (!hasInitData()){
            executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }

        try {
            // All values must be Strings. Any other type throws ClassCastException, which escapes
            // the DataAccessException catch.
            Map<String, String> dataMap = (Map) getInitData();

            String keyCode = dataMap.get("keyCode");
            String keyValue = dataMap.get("keyValue");
            String ecMobile = dataMap.get("ec_mobile");

            boolean result;
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty ec_mobile selects
            // the two-argument setCommonTag. Any other value selects the three-argument form.
            if(TextUtils.isEmpty(ecMobile))
                result = coursewareUtilities.setCommonTag(keyCode, keyValue);
            else
                result = coursewareUtilities.setCommonTag(keyCode, keyValue, ecMobile);
            executionListener.onTaskExecutedSuccessfully(getTaskResult().setData(result));
        } catch (DataAccessException e) {
            e.printStackTrace();
            // Only code 403 sets error 10002. Any other code fails with whatever error the task
            // result already holds.
            if(e.getErrorCode() == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            }
            executionListener.onTaskExecutionFailed(getTaskResult());
        }

    }
}
