/*
 * Builds an asynchronous flow around one injected Task, named migratingTask, which gets a fixed
 * tag when init runs.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class MigratingFlow extends Flow {

    @Inject
    @Named("migratingTask")
    Task migratingTask;

    public MigratingFlow() {
        // init dereferences migratingTask, so injection must finish before init is called.
        EFDroidApp.get().getAppComponent().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        migratingTask.setTag(-100002);
        addTask(migratingTask);
        return this;
    }
}
