/*
 * Workflow task that runs the new content-upgrade strategy on its string init data and, when that
 * succeeds with true, returns the same string as the task's data.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class ContentUpgradeTask extends Task<String, String> {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public ContentUpgradeTask() {

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {

        String initData = getInitData();

        DataLoadedResult<Boolean> result = engageUtilities.newContentUpgradeStrategy(initData);

        // An unsuccessful result and a successful false both lead to failure with no error code
        // set by this task; a null Boolean in a successful result would throw on unboxing.
        if (result.isSuccessful() && result.getData()) {
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(initData));
            return;
        }

        listener.onTaskExecutionFailed(getTaskResult());
    }
}
