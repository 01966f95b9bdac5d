/*
 * Asynchronous flow with a single step. The constructor fills the injected check-unit task through
 * the app component and switches the flow to async mode. init then gives that task the flow's
 * whole data object, tags it -1150 and queues it.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CheckUnitFlow extends Flow {

    @Inject
    @Named("checkUnitTask")
    Task checkUnitTask;

    public CheckUnitFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        checkUnitTask.initWithData(this.getData());
        checkUnitTask.setTag(-1150);
        addTask(checkUnitTask);

        return this;
    }
}
