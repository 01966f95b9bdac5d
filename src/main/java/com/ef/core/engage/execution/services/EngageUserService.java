/*
 * Adds two operations to the user service. Each one takes a named flow from its lazy holder, tags
 * the flow and attaches the caller's list to the flow's data map. It then hands the initialised
 * flow to the inherited workflow executor, along with an event registered on the domain listener
 * under the same tag. Both holders are filled by the constructor's call into the app component.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.RemoveLocalDataEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class EngageUserService extends UserService implements AbstractEngageUserService {

    @Inject
    @Named("removeLocalDataFlow")
    protected Lazy<Flow> removeLocalDataFlow;

    @Inject
    @Named("submitAndSyncProgressFlow")
    protected Lazy<Flow> submitAndSyncProgressFlow;

    /**
     * Injection happens inside the constructor, so a plain new EngageUserService() is ready to
     * use, provided EFDroidApp.get() and its component are available at that moment.
     */
    public EngageUserService() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    public void removeLocalData(List<Integer> levelIds) {
        try {
            Flow flow = removeLocalDataFlow.get();
            flow.setTag(12);
            // The level ids go into the data map before init(), so they are in place when the flow
            // is initialised and run; a null or empty list is stored as is.
            flow.getData().put("removeLocalData", levelIds);
            // The flow's own tag, 12 as set above, keys the RemoveLocalDataEvent on the domain
            // listener, tying that event to this flow.
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(flow.getTag(), new RemoveLocalDataEvent()));
        } catch (WorkflowNotInitialisedException exp) {
            exp.printStackTrace();
        } catch (WorkflowLifecycleException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void submitAndSyncProgress(List<ProgressRecord> progressItems) {
        Flow flow = submitAndSyncProgressFlow.get();
        // The SYNC_ENROLMENT flow id is used both as the flow's tag and, below, as the key for the
        // UpdateUserContextEvent.
        FlowConstants constants = FlowConstants.SYNC_ENROLMENT;
        flow.setTag(constants.getFlowId());
        // Each get() on this holder returns the flow tagged above when the holder is a
        // DoubleCheck, as the injector builds it, because DoubleCheck caches the first instance.
        submitAndSyncProgressFlow.get().getData().put("progressItems", progressItems);

        try {
            workflowProvider.execute(submitAndSyncProgressFlow.get().init(),
                    domainListener.setEventForTag(constants.getFlowId(), new UpdateUserContextEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
