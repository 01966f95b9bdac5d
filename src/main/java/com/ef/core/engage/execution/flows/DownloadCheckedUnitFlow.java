/*
 * Extends the create-and-check flow with two more steps. init first runs CreateUnitFlow.init,
 * which queues create (-1003) and check (-1150). It then queues the load-activities task,
 * initialised with the flow data, and finally the download task, which gets no data. Both of the
 * later tasks take their tags from TaskConstants ids.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class DownloadCheckedUnitFlow extends CreateUnitFlow {
    @Inject
    @Named("loadActivities")
    Task loadActivities;

    @Inject@Named("downloadTask")
    Task download;

    public DownloadCheckedUnitFlow() {
        // By this point the CreateUnitFlow constructor has already run its own inject call and
        // setMode. This second call runs against the subclass.
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Must come first so the create and check tasks are queued ahead of load-activities and
        // download.
        super.init();

        loadActivities.initWithData(this.getData());
        loadActivities.setTag(TaskConstants.LOAD_ACTIVITIES_TASK.getTaskId());
        addTask(loadActivities);

        download.setTag(TaskConstants.DOWNLOAD_CONTENT_TASK.getTaskId());
        addTask(download);

        return this;
    }
}
