/*
 * Asynchronous flow with a single step. After field injection and the switch to async mode, init
 * tags the injected banner-closing task -100018 and queues it. No initWithData call is made, so
 * none of the flow's data reaches the task.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CloseCareerTrackBannerFlow extends Flow {
    @Inject
    @Named("closeCareerTrackBannerTask")
    Task closeCareerTrackBannerTask;

    public CloseCareerTrackBannerFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        closeCareerTrackBannerTask.setTag(-100018);
        addTask(closeCareerTrackBannerTask);
        return this;
    }
}
