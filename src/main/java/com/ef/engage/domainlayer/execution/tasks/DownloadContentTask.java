/*
 * Turns the init data's activity ids into an ordered, de-duplicated set of content resource URLs
 * through the injected Courseware. It stores that set as the task data and flags it for the next
 * task. If every file is already downloaded it registers a monitor under the init-data tag;
 * otherwise it queues a batched download under that tag. Success is reported on both paths unless
 * queueing returns false, which fails with no network. Without init data the task fails at once
 * with the empty-download-list error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

public class DownloadContentTask extends Task<DownloadContentTask.InitData, Collection<String>> {
    @Inject
    protected AbstractDownloadUtilities downloadUtilities;
    @Inject
    protected Courseware courseware;

    public DownloadContentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        if (!hasInitData()) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.DOWNLOAD_LIST_EMPTY));
            return;
        }

        List<Integer> initData = getInitData().activityIds;
        // LinkedHashSet drops repeated URLs but keeps the provider's order; for example a, b, a
        // becomes a, b.
        LinkedHashSet<String> urlSet = new LinkedHashSet<String>();
        for (String item : courseware.getContentResourceProvider().getResources(initData)) {
            urlSet.add(item);
        }

        String tag = getInitData().tag;
        TaskResult<Collection<String>> taskResult = getTaskResult();
        taskResult.setData(urlSet);
        // Set before either branch reports to the listener, so the flag applies to every outcome
        // below, the failure included.
        feedNextTaskWithData(true);
        if (downloadUtilities.haveAllFilesDownloaded(urlSet)) {
            Log.d("Download Info>>>", ">>> urls cache hit, task cancelled: urls " + urlSet.toString());
            // Even on a full cache hit the URL set is still registered under the tag before
            // success is reported.
            downloadUtilities.addMonitorForDownloadContent(tag, urlSet);
            taskExecutionListener.onTaskExecutedSuccessfully(taskResult);
        } else {
            Log.d("Download Info>>>", ">>> urls added to queue for ID: "
                    + tag);
            // addBatchedTask returning false is the only way this task fails once init data is
            // present.
            if (downloadUtilities.addBatchedTask(tag, urlSet)) {
                taskExecutionListener.onTaskExecutedSuccessfully(taskResult);
            } else {
                taskExecutionListener.onTaskExecutionFailed(taskResult.setError(ErrorConstants.CODE_NO_NETWORK));
            }
        }
    }

    /**
     * Holder of final fields passed in as init data; execute reads tag and activityIds directly
     * rather than through getters.
     */
    public static class InitData {
        final String tag;
        final int size;
        final List<Integer> activityIds;

        public InitData(String tag, int size, List<Integer> activityIds) {
            this.tag = tag;
            this.size = size;
            this.activityIds = activityIds;
        }

        public int getSize() {
            return size;
        }

        public String getTag() {
            return tag;
        }
    }
}
