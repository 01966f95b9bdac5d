/*
 * Workflow task that fetches coupons for the level and unit numbers in its map init data and
 * returns the list as the task's data, or fails with the error code of the DataAccessException.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GetCouponsTask extends Task {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public GetCouponsTask() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void execute(TaskExecutionListener listener) {
        try {
            // The map reads sit inside the try, but only DataAccessException is caught, so a
            // missing or non-Integer value still escapes as an unchecked exception.
            Map<String, Object> data = (Map<String, Object>) getInitData();
            int levelNo = (int) data.get("levelNo");
            int unitNo = (int) data.get("unitNo");

            List<Coupon> coupons = engageUtilities.getCoupons(levelNo, unitNo);
            getTaskResult().setData(coupons);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            listener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }
}
