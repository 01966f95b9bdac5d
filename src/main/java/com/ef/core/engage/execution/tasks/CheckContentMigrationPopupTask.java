/*
 * Workflow task that asks the engage utilities whether a new-content popup applies and copies the
 * answer into the injected DisplayNewContent model for later readers. Both fields are filled from
 * the app's injection component in the constructor, so the application component must exist before
 * the task is built.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class CheckContentMigrationPopupTask extends Task {
    @Inject
    AbstractEngageUtilities engageUtilities;

    @Inject
    DisplayNewContent displayNewContent;

    public CheckContentMigrationPopupTask() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {

        DataLoadedResult<DisplayNewContentData> result = engageUtilities.shouldDisplayNewContentPopUp();

        // On an unsuccessful result nothing is copied, so the model keeps whatever values it
        // already held.
        if (result.isSuccessful()) {
            DisplayNewContentData data = result.getData();
            displayNewContent.setNeedPopup(data.isNeedPopup());
            displayNewContent.setShowAcknowledgePage(data.isShowAcknowledgePage());
            displayNewContent.setShowLevelNameChangePage(data.isShowLevelNameChangePage());
            displayNewContent.setPopupPageUrl(data.getPopupPageUrl());

        }

        // Reached on both paths, so the listener is told of success even when the lookup itself
        // failed.
        listener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
