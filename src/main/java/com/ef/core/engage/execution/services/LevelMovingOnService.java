/*
 * Starts two level flows: one loads the move-on status for the courseware's active level, and the
 * other moves on to the next level. Each method pulls its flow from a lazy holder, sets a fixed
 * tag, and passes the initialised flow to the workflow executor. An event is registered under that
 * same tag on the domain listener. Courseware and both holders are filled by the constructor's
 * call into the app component.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.LevelMoveOnEvent;
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelMovingOnService extends BaseProvider implements AbstractLevelMovingOnService {

    @Inject
    Courseware courseware;

    @Inject
    @Named("levelMoveOnFlow")
    protected Lazy<Flow> levelMoveOnFlow;

    @Inject
    @Named("loadLevelMoveOnStatusFlow")
    protected Lazy<Flow> loadLevelMoveOnStatusFlow;

    public LevelMovingOnService() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    public void loadStatus() {
        try {
            Flow flow = loadLevelMoveOnStatusFlow.get();
            flow.setTag(-100005);
            // The active level id is read from the injected courseware at call time and stored on
            // the status event before the flow runs, so the event carries the level that was
            // active when loading began.
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(-100005,
                    new LoadingLevelMoveOnStatusEvent().setActiveLevelId(courseware.getActiveLevelId())));
        } catch (WorkflowNotInitialisedException exp) {
            exp.printStackTrace();
        } catch (WorkflowLifecycleException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void moveToNext() {
        try {
            Flow flow = levelMoveOnFlow.get();
            flow.setTag(-100006);
            // No input is attached to the move-on flow; only the shared tag ties the
            // LevelMoveOnEvent to it, and failures are only printed.
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(-100006, new LevelMoveOnEvent()));
        } catch (WorkflowNotInitialisedException exp) {
            exp.printStackTrace();
        } catch (WorkflowLifecycleException exp) {
            exp.printStackTrace();
        }
    }
}
