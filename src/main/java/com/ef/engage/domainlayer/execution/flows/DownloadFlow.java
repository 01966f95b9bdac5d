/*
 * Builds an asynchronous flow that queues two tasks: a load-activities task fed with the flow's
 * data, followed by a download task. The constructor fills both fields from the domain graph, so
 * they are set before init reads them.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unchecked")
public class DownloadFlow extends Flow {
    @Inject
    @Named("downloadTask")
    Task download;

    @Inject
    @Named("loadActivities")
    Task loadActivities;

    public DownloadFlow(){
        DomainProvider.getDomainGraph().inject(DownloadFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        loadActivities.initWithData(getData());
        loadActivities.setTag(TaskConstants.LOAD_ACTIVITIES_TASK.getTaskId());
        addTask(loadActivities);

        // Unlike loadActivities, the download task is tagged and queued but receives no data from
        // this flow.
        download.setTag(TaskConstants.DOWNLOAD_CONTENT_TASK.getTaskId());
        addTask(download);
        return this;
    }
}
