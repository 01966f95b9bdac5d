/*
 * Asynchronous flow with a single step. init reads the "levelUnitInfo" entry from the flow data,
 * hands only that entry to the injected coupons task, tags the task -100015 and queues it. A
 * caller must therefore store its level and unit information under that exact key.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetCouponsFlow extends Flow {

    @Inject
    @Named("getCouponsTask")
    Task getCouponsTask;

    public GetCouponsFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        getCouponsTask.initWithData(this.getData().get("levelUnitInfo"));
        getCouponsTask.setTag(-100015);
        addTask(getCouponsTask);
        return this;
    }
}
