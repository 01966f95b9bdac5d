/*
 * Exposes courseware operations either by delegating directly to utilities and the data provider,
 * or by configuring a named Flow and handing it to the workflow executor. Each flow-based method
 * sets the flow's tag from FlowConstants, writes its inputs into the flow's data map, calls init()
 * and passes the result to workflowProvider.execute along with domainListener. Methods that must
 * report back a request id or identifiers first register an event on the listener under the same
 * tag. Flows behind Lazy are created on first use and then reused, so their data maps carry over
 * between calls.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.ClientLogEvent;
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent;
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent;
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow;
import com.ef.engage.domainlayer.execution.flows.GetPassedUnitAchievementFlow;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CoursewareService extends BaseProvider implements AbstractCoursewareService {

    @Inject
    protected Courseware courseware;
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;

    /**
     * Resolved on the first get(); later get() calls return that same Flow, so values put into its
     * data map replace those from the previous call.
     */
    @Inject
    @Named("loadLevelFlow")
    protected Lazy<Flow> loadLevelFlow;

    @Inject
    @Named("levelChangeFlow")
    protected Lazy<Flow> changeLevelFlow;

    /**
     * Held directly rather than behind Lazy; the tag methods re-run graph injection before each
     * use so this field is reassigned first.
     */
    @Inject
    @Named("getCommonTagFlow")
    protected Flow getCommonTagFlow;

    @Inject
    @Named("setCommonTagFlow")
    protected Flow setCommonTagFlow;

    @Inject
    protected User user;

    @Inject
    @Named("clientLogFlow")
    protected Lazy<Flow> clientLogFlow;

    @Inject
    @Named("changeEnrollmentLevelFlow")
    protected Lazy<Flow> changeEnrollmentLevelFlow;

    @Inject
    @Named("changeEnrollmentLoadLevelFlow")
    protected Lazy<Flow> changeEnrollmentLoadLevelFlow;

    @Inject
    @Named("getPassedUnitAchievementFlow")
    protected Lazy<Flow> getPassedUnitAchievementFlow;

    public CoursewareService() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public boolean isVersionSupported(String fileVersion) {
        return coursewareUtilities.checkVersionCompatibility(fileVersion);
    }

    @Override
    public boolean updateInternalActivityForModule(int moduleId, List<Integer> activityIds) {
        // dataProvider comes from BaseProvider; its boolean result is returned unchanged.
        return dataProvider.updateActivitiesInModule(moduleId, activityIds);
    }

    @Override
    public void loadLevel(int levelId) {
        // The first call creates the Flow; a later call gets the same instance with levelId
        // overwritten.
        Flow flow = loadLevelFlow.get();
        flow.getData().put("levelId", levelId);
        flow.setTag(FlowConstants.LOAD_COURSE.getFlowId());
        try {
            // Unlike the tag methods, no event is registered with setEventForTag before execution;
            // domainListener is passed as is.
            workflowProvider.execute(flow.init(), domainListener
            );
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeLevel(int levelId) {
        // Each changeLevelFlow.get() returns the same memoized Flow, so the data, the tag and
        // init() all apply to one instance.
        changeLevelFlow.get().getData().put("levelId", levelId);
        changeLevelFlow.get().setTag(FlowConstants.CHANGE_LEVEL.getFlowId());
        try {
            workflowProvider.execute(changeLevelFlow.get().init(), domainListener
            );
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableContentPreview(boolean preview) {
        dataProvider.enableContentPreview(preview);
    }

    @Override
    public void getCommonTag(String keyCode, final int requestID) {
        // Re-injecting reassigns getCommonTagFlow, which is not behind Lazy, before its tag and
        // data are set.
        DomainProvider.getDomainGraph().inject(this);
        getCommonTagFlow.setTag(FlowConstants.GET_COMMON_TAG.getFlowId());
        getCommonTagFlow.getData().put("keyCode", keyCode);
        try {
            // setEventForTag pairs the GET_COMMON_TAG tag with an event holding requestID, so a
            // call with requestID 7 registers GetCommonTagEvent(7) for callers to match to their
            // request; the listener it returns is passed to execute.
            workflowProvider.execute(getCommonTagFlow.init(), domainListener.setEventForTag(FlowConstants.GET_COMMON_TAG.getFlowId(), new GetCommonTagEvent(requestID)));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommonTag(String sectionName, final int requestID, String systemId) {

        DomainProvider.getDomainGraph().inject(this);
        getCommonTagFlow.setTag(FlowConstants.GET_COMMON_TAG.getFlowId());
        getCommonTagFlow.getData().put("keyCode", sectionName);
        // systemId goes under the ec_mobile key beside keyCode; the two-argument overload never
        // writes that key.
        getCommonTagFlow.getData().put("ec_mobile", systemId);

        try {
            workflowProvider.execute(getCommonTagFlow.init(), domainListener.setEventForTag(FlowConstants.GET_COMMON_TAG.getFlowId(), new GetCommonTagEvent(requestID)));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommonTag(String keyCode, String keyValue, final int requestID) {
        // Same re-injection as in getCommonTag, here so that setCommonTagFlow is reassigned before
        // use.
        DomainProvider.getDomainGraph().inject(this);
        setCommonTagFlow.setTag(FlowConstants.SET_COMMON_TAG.getFlowId());
        setCommonTagFlow.getData().put("keyCode", keyCode);
        setCommonTagFlow.getData().put("keyValue", keyValue);

        try {
            workflowProvider.execute(setCommonTagFlow.init(), domainListener.setEventForTag(FlowConstants.SET_COMMON_TAG.getFlowId(), new SetCommonTagEvent(requestID)));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCommonTag(String sectionName, String value, final int requestID, String systemId) {
        DomainProvider.getDomainGraph().inject(this);
        setCommonTagFlow.setTag(FlowConstants.SET_COMMON_TAG.getFlowId());
        setCommonTagFlow.getData().put("keyCode", sectionName);
        setCommonTagFlow.getData().put("keyValue", value);
        setCommonTagFlow.getData().put("ec_mobile", systemId);
        try {
            // The SetCommonTagEvent carries requestID so the outcome can be tied to this
            // particular request.
            workflowProvider.execute(setCommonTagFlow.init(), domainListener.setEventForTag(FlowConstants.SET_COMMON_TAG.getFlowId(), new SetCommonTagEvent(requestID)));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeEnrollmentLevel(int levelId) {
        Flow flow = changeEnrollmentLevelFlow.get();
        flow.setTag(FlowConstants.CHANGE_ENROLLMENT_LEVEL.getFlowId());
        flow.getData().put("levelId", levelId);
        try {
            // get() again returns the Flow configured above, so init() runs on that same instance.
            workflowProvider.execute(changeEnrollmentLevelFlow.get().init(), domainListener
            );
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeEnrollmentLoadLevel(int levelId) {
        Flow flow = changeEnrollmentLoadLevelFlow.get();
        flow.setTag(FlowConstants.CHANGE_ENROLLMENT_LOAD_LEVEL.getFlowId());
        flow.getData().put("levelId", levelId);
        try {
            workflowProvider.execute(changeEnrollmentLoadLevelFlow.get().init(), domainListener
            );
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInReviewMode() {
        return enrollmentUtilities.isInReviewMode();
    }

    @Override
    public void getPassedUnitAchievement(int levelId, int unitId) {
        Flow flow = getPassedUnitAchievementFlow.get();
        flow.setTag(FlowConstants.GET_PASSED_UNIT_ACHIEVEMENT.getFlowId());
        // Only unitId goes into the flow data; levelId travels solely in the
        // GetPassedUnitAchievementEvent registered below.
        flow.getData().put(GetPassedUnitAchievementFlow.PASSED_UNIT_ID, unitId);
        try {
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(FlowConstants.GET_PASSED_UNIT_ACHIEVEMENT.getFlowId(),
                            new GetPassedUnitAchievementEvent(levelId, unitId)));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean clientLog(String data) {
        Flow flow = clientLogFlow.get();
        flow.setTag(FlowConstants.CLIENT_LOG_TAG.getFlowId());
        // The log text is stored under ClientLogFlow's key constant, so the flow reads it from its
        // data map.
        flow.getData().put(ClientLogFlow.CLIENT_LOG_ANY_KEY, data);
        try {
            workflowProvider.execute(flow.init(),
                    domainListener.setEventForTag(FlowConstants.CLIENT_LOG_TAG.getFlowId(),
                            new ClientLogEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
        // false is returned on every path, so the result says nothing about how the log request
        // went.
        return false;
    }
}
