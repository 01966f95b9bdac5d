/*
 * Starts three unit workflows (checking, creating and downloading a unit) by filling a Flow's data
 * map with course, level and unit ids and handing it to the inherited executor. Check and create
 * bind a new event object to a fixed negative tag on the domain listener, so their results come
 * back as CheckUnitEvent or CreateUnitEvent. Downloads are tagged by unit id instead, which lets
 * the method skip a unit the executor already reports a flow for. All fields come from the
 * component's inject(this) in the constructor, so no method may run before it returns.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.events.CreateUnitEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import timber.log.Timber;

public class CheckUnitService extends BaseProvider implements AbstractCheckUnitService {

    @Inject @Named("checkUnitFlow") protected Lazy<Flow> checkUnitFlow;
    /**
     * A Provider, so each createUnit call takes its Flow from a new get() on the binding rather
     * than a cached one.
     */
    @Inject @Named("createUnitFlow") protected Provider<Flow> createUnitFlow;
    /**
     * Provider as well, so each download runs its own Flow and a running one is not re-tagged.
     */
    @Inject @Named("downloadCheckedUnitFlow") protected Provider<Flow> downloadCheckedUnitFlow;
    @Inject User user;

    public CheckUnitService() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    public void checkUnit(int levelId, int unitId) {
        try {
            Flow flow = checkUnitFlow.get();
            // workflow tag for checking a unit
            flow.setTag(-1001);
            flow.getData().put("levelId", levelId);
            flow.getData().put("unitId", unitId);
            // The tag passed here repeats the one set on the flow, pairing this run with a new
            // CheckUnitEvent; keep the two values equal when changing either.
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(
                    -1001, new CheckUnitEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createUnit(int unitId) {
        try {
            Flow flow = createUnitFlow.get();
            // workflow tag for creating a unit
            flow.setTag(-1004);
            // Course and level come from the injected user's current enrollment at call time, so
            // only unitId comes from the caller; createUnit(7) sends the enrolled course and level
            // ids with unitId 7.
            flow.getData().put("courseId", user.getCurrentEnrolledCourse().getCourseId());
            flow.getData().put("levelId", user.getCurrentEnrolledLevel().getLevelId());
            flow.getData().put("unitId", unitId);
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(
                    -1004, new CreateUnitEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            // Both workflow exception types are printed and logged through Timber, then dropped;
            // nothing is rethrown.
            e.printStackTrace();
            Timber.e(e, "createUnit failure");
        }
    }

    @Override
    public void downloadCheckedUnitContent(int unitId) {
        // The unit id doubles as the flow tag, so a second call for unit 42 while the executor
        // still reports a flow for 42 does nothing.
        if (!workflowProvider.hasFlow(unitId)) {
            Flow flow = downloadCheckedUnitFlow.get();
            flow.setTag(unitId);
            flow.getData().put("courseId", user.getCurrentEnrolledCourse().getCourseId());
            flow.getData().put("levelId", user.getCurrentEnrolledLevel().getLevelId());
            flow.getData().put("unitId", unitId);
            try {
                workflowProvider.execute(flow.init(),
                        domainListener.setEventForTag(flow.getTag(), new DownloadEvent()));
            } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
                // Only logged; the caller gets no exception.
                Timber.e(e, "doDownloadingUnitContent failure");
            }
        }
    }
}
