/*
 * Asynchronous flow with a single step. After injection and the switch to async mode, init tags
 * the injected level move-on status task -100005 and queues it. No flow data is passed to the
 * task.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadLevelMoveOnStatusFlow extends Flow {
    @Inject
    @Named("loadLevelMoveOnStatusTask")
    Task loadLevelMoveOnStatusTask;

    public LoadLevelMoveOnStatusFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        loadLevelMoveOnStatusTask.setTag(-100005);
        addTask(loadLevelMoveOnStatusTask);
        return this;
    }
}
