/*
 * Builds an asynchronous flow with one injected Task that marks coupons as shown. init passes it
 * the flow's levelUnitInfo entry and a fixed tag.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SetCouponsShownFlow extends Flow {

    @Inject
    @Named("setCouponsShownTask")
    Task setCouponsShownTask;

    public SetCouponsShownFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The levelUnitInfo entry must already be in the flow data when init runs; it is forwarded
        // to the task as is.
        setCouponsShownTask.initWithData(getData().get("levelUnitInfo"));
        setCouponsShownTask.setTag(-100016);
        addTask(setCouponsShownTask);
        return this;
    }
}
