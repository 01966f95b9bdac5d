/*
 * Wraps one injected image-upload task in an asynchronous flow tagged as the user portrait upload,
 * passing the flow's data straight through.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UploadUserPortraitFlow extends Flow {

    @Inject
    @Named("uploadUserImageTask")
    Task uploadUserImageTask;

    public UploadUserPortraitFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The task's input is whatever getData() returns at init() time, and a null there is
        // passed on as it is.
        uploadUserImageTask.initWithData(getData());
        uploadUserImageTask.setTag(TaskConstants.UPLOAD_USER_PORTRAIT.getTaskId());
        addTask(uploadUserImageTask);

        return this;
    }
}
