/*
 * Starts unit and module media downloads as workflow flows and forwards cache, monitoring and
 * listener calls to the injected download utilities. Each download flow is tagged with its unit or
 * module id; a running flow with that tag blocks a second start, and the same tag routes a
 * DownloadEvent to the domain listener. When a module download succeeds while its unit's download
 * is still running, a separate prioritize flow moves the module's files forward.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.FlowResult;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * <p>
 * The class responsible for the download service implementation.
 * A unit or module download runs a download flow tagged with the unit or module id, and its DownloadEvent
 * carries that tag. While the unit of a module is downloading, the module's files are moved to the front of
 * the unit's download.
 * </p>
 */
public class DownloadService extends BaseProvider implements AbstractDownloadService {
    /**
     * Serves every cache, monitor and listener method below and the ongoing-task check in the
     * module success callback.
     */
    @Inject
    AbstractDownloadUtilities downloadUtilities;

    /**
     * Each get() builds a new flow, so downloads of different items run side by side.
     */
    @Inject
    @Named("downloadFlow")
    Provider<Flow> downloadFlow;

    public DownloadService() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void downloadUnitContent(int unitId) {
        // A unit whose download flow is still running is not started again.
        if (workflowProvider.hasFlow(unitId)) {
            return;
        }
        // A fresh flow tagged with the unit id: that tag is what hasFlow checks above and what
        // setEventForTag uses in execute() to route the DownloadEvent.
        Flow flow = downloadFlow.get();
        flow.setTag(unitId);
        flow.getData().put("unitId", unitId);
        execute(flow);
    }

    @Override
    public void downloadModuleContent(final int unitId, int lessonId, int moduleId, final FlowResult flowResult) {
        // Module ids are checked the same way, so a second request for module 42 while its flow
        // runs is dropped and its flowResult is never called.
        if (workflowProvider.hasFlow(moduleId)) {
            return;
        }
        Flow flow = downloadFlow.get();
        flow.setTag(moduleId);
        flow.getData().put("unitId", unitId);
        flow.getData().put("lessonId", lessonId);
        flow.getData().put("moduleId", moduleId);
        // The caller's flowResult is wrapped rather than passed on, so prioritizing can run before
        // the caller hears of success; a null flowResult is allowed and only skips forwarding.
        flow.setFlowResult(new FlowResult() {
            @Override
            public void onSuccess(Object result) {
                // The unit is looked up by its id as text, e.g. unit 12 as "12"; files move
                // forward only when the result is a LinkedHashSet and the utilities report a task
                // under that tag.
                String unitTag = String.valueOf(unitId);
                if (result instanceof LinkedHashSet && downloadUtilities.hasOngoingTask(unitTag)) {
                    prioritize(unitTag, (LinkedHashSet<?>) result);
                }
                if (flowResult != null) {
                    flowResult.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (flowResult != null) {
                    flowResult.onError(errorCode);
                }
            }
        });
        execute(flow);
    }

    private void prioritize(String unitTag, LinkedHashSet<?> files) {
        Flow flow = new ModulePrioritizeFlow();
        // Every prioritize flow gets the same fixed tag rather than an id, and it is run with a
        // null listener instead of a DownloadEvent one.
        flow.setTag(FlowConstants.MODULE_DOWNLOAD.getFlowId());
        flow.getData().put("tag", unitTag);
        flow.getData().put("files", files);
        // An init or execute failure is printed and swallowed, so the caller's onSuccess still
        // runs with the result.
        try {
            workflowProvider.execute(flow.init(), null);
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    private void execute(Flow flow) {
        try {
            // init() must come before execute; any failure is only printed, so both download
            // methods return normally even when the flow never starts.
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(flow.getTag(), new DownloadEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasOngoingTask(String tag) {
        return downloadUtilities.hasOngoingTask(tag);
    }

    @Override
    public boolean haveAllFilesDownloaded(Collection<?> files) {
        // Turns each element into text with String.valueOf before asking the utilities; the
        // ordered set drops duplicates, so [3, 7, 3] is checked as "3", "7".
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        for (Object file : files) {
            urls.add(String.valueOf(file));
        }
        return downloadUtilities.haveAllFilesDownloaded(urls);
    }

    @Override
    public BaseCache getDownloadCache() {
        return downloadUtilities.getDownloadCache();
    }

    @Override
    public void cancelAllTasks() {
        downloadUtilities.cancelAllTasks();
    }

    @Override
    public void clearMonitorForDownloadContent() {
        downloadUtilities.clearMonitorForDownloadContent();
    }

    @Override
    public void removeMonitorForDownloadContent(String tag) {
        downloadUtilities.removeMonitorForDownloadContent(tag);
    }

    @Override
    public void addMonitorForDownloadContent(String tag, LinkedHashSet<String> downloadIds) {
        downloadUtilities.addMonitorForDownloadContent(tag, downloadIds);
    }

    @Override
    public void registerDownloadListener(TaggedDownloadListener listener) {
        downloadUtilities.registerDownloadListener(listener);
    }

    @Override
    public int downloadError2DomainError(int errorCode) {
        return downloadUtilities.downloadError2DomainError(errorCode);
    }
}
