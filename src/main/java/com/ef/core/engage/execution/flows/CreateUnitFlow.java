/*
 * Asynchronous two-step flow. init initialises the create-unit task and then the check-unit task
 * with the same flow data object. It tags them -1003 and -1150 and adds them in that order.
 * DownloadCheckedUnitFlow extends this class and builds its own task list on top of this init.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CreateUnitFlow extends Flow {
    @Inject
    @Named("createUnitTask")
    Task createUnitTask;

    @Inject
    @Named("checkUnitTask")
    Task checkUnitTask;

    public CreateUnitFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        createUnitTask.initWithData(this.getData());
        createUnitTask.setTag(-1003);
        addTask(createUnitTask);

        // The check step receives the same data object as the create step and carries the same
        // tag, -1150, that CheckUnitFlow uses.
        checkUnitTask.initWithData(this.getData());
        checkUnitTask.setTag(-1150);
        addTask(checkUnitTask);

        return this;
    }
}
