/*
 * Marks coupons as shown for one level and unit, read from a map given as init data, through the
 * injected engage utilities.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.Map;

import javax.inject.Inject;

public class SetCouponsShownTask extends Task {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public SetCouponsShownTask(){
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {

        try {
            // Unchecked cast: the init data must be a map with Integer values under the keys
            // levelNo and unitNo; a missing key unboxes null into int and throws
            // NullPointerException, which this catch does not handle.
            Map<String, Integer> initData = (Map<String, Integer>) getInitData();
            int levelNo = initData.get("levelNo");
            int unitNo = initData.get("unitNo");
            engageUtilities.setCouponsShown(levelNo, unitNo);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }
}
