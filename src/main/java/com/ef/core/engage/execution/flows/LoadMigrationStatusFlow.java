/*
 * Builds an asynchronous flow that runs one Task, named loadMigrationStatusTask, under a fixed
 * tag; the application component fills that field while the flow is being constructed.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadMigrationStatusFlow extends Flow {

    @Inject
    @Named("loadMigrationStatusTask")
    Task LoadMigratingStatusTask;

    public LoadMigrationStatusFlow() {
        // Injection has to happen here, because init reads the field without a null check.
        EFDroidApp.get().getAppComponent().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        LoadMigratingStatusTask.setTag(-100004);
        addTask(LoadMigratingStatusTask);
        return this;
    }
}
