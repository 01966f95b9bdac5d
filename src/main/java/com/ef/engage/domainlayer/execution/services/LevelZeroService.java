/*
 * Runs the level-zero operations as calls that return nothing. Each public method takes its own
 * injected Flow and tags it with a FlowConstants id. It then puts any arguments into the flow's
 * data and registers a matching event object with domainListener under that same tag. Last, it
 * passes the initialised flow to the inherited workflowProvider. Results reach callers only
 * through the listener and the event tied to the tag. The constructor pulls every dependency from
 * the domain graph, so that graph must exist before a service is created, and repeated calls of
 * one method reuse the same Flow object.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSetEvaluationEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSetGoalEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroUpdateEvaluationEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * <p>
 * The class responsible for Level zero service implementation.
 * The class hosts the service methods to be executed from Presentation layer of the application.
 * </p>
 */

public class LevelZeroService extends BaseProvider implements AbstractLevelZeroService {


    /**
     * Flow run by LevelZeroSyncCenterClass; through Lazy it is built on the first get() and the
     * same object is returned by every later get().
     */
    @Inject@Named("levelZeroSyncCenterClassFlow")
    Lazy<Flow> levelZeroSyncCenterClassFlow;

    /**
     * Flow run by LevelZeroUpdateEvaluation with a caller-chosen setting key and value.
     */
    @Inject@Named("levelZeroUpdateEvaluationFlow")
    Lazy<Flow> levelZeroUpdateEvaluationFlow;

    /**
     * Flow run by completeLevelZero, which fills it with a fixed setting key and value.
     */
    @Inject@Named("levelZeroCompleteFlow")
    Lazy<Flow> levelZeroCompleteFlow;

    /**
     * Flow run by fetchLevelZeroHomePage, which passes it no data.
     */
    @Inject@Named("levelZeroHomePageFlow")
    Lazy<Flow> levelZeroHomePageFlow;

    /**
     * Flow run by setLevelZeroGoal.
     */
    @Inject@Named("levelZeroSetGoalFlow")
    Lazy<Flow> levelZeroSetGoalFlow;

    /**
     * Flow run by setLevelZeroEvaluation.
     */
    @Inject@Named("levelZeroSetEvaluationFlow")
    Lazy<Flow> levelZeroSetEvaluationFlow;

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;

    @Inject
    Courseware courseware;

    public LevelZeroService() {
        // Graph injection, so workflowProvider and domainListener are set before any method runs.
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * <p>
     * Method to Sync Center Class.
     * </p>
     */
    @Override
    public void LevelZeroSyncCenterClass() {

        //set unique tag for the flow
        levelZeroSyncCenterClassFlow.get().setTag(FlowConstants.LEVEL_ZERO_SYNC_CENTER_CLASS.getFlowId());

        // Both failure types are only printed: the caller gets no return value, and no failure
        // event is raised for this tag.
        try {
            // The event is registered under the same id that was set as the flow's tag, which is
            // how the listener pairs this flow's outcome with LevelZeroSyncCenterClassEvent.
            workflowProvider.execute(levelZeroSyncCenterClassFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_SYNC_CENTER_CLASS.getFlowId(), new LevelZeroSyncCenterClassEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    /**
     * <p>
     * Method to Update Evaluation.
     * </p>
     *
     * @param setting key.
     * @param optionValue option value.
     */
    @Override
    public void LevelZeroUpdateEvaluation(String setting, String optionValue) {
        //set unique tag for the flow
        levelZeroUpdateEvaluationFlow.get().setTag(FlowConstants.LEVEL_ZERO_UPDATE_EVALUATION.getFlowId());
        // The setting and its new value travel to the flow under the keys settingkey and value.
        levelZeroUpdateEvaluationFlow.get().getData().put("settingkey",setting);
        levelZeroUpdateEvaluationFlow.get().getData().put("value",optionValue);
        try {
            workflowProvider.execute(levelZeroUpdateEvaluationFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_UPDATE_EVALUATION.getFlowId(), new LevelZeroUpdateEvaluationEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    /**
     * <p>
     * Method to CompleteLevelZero
     * </p>
     */
    @Override
    public void completeLevelZero() {
        //set unique tag for the flow
        levelZeroCompleteFlow.get().setTag(FlowConstants.LEVEL_ZERO_COMPLETE.getFlowId());
        // Completion uses the same two keys as LevelZeroUpdateEvaluation but with fixed values:
        // the setting EC.Level0.Finished with the string "true".
        levelZeroCompleteFlow.get().getData().put("settingkey","EC.Level0.Finished");
        levelZeroCompleteFlow.get().getData().put("value","true");
        try {
            workflowProvider.execute(levelZeroCompleteFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_COMPLETE.getFlowId(), new LevelZeroCompleteEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Method to fetch HomePage.
     * </p>
     */
    @Override
    public void fetchLevelZeroHomePage() {

        //set unique tag for the flow
        levelZeroHomePageFlow.get().setTag(FlowConstants.LEVEL_ZERO_HOME_PAGE.getFlowId());

        try {
            workflowProvider.execute(levelZeroHomePageFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_HOME_PAGE.getFlowId(), new LevelZeroHomePageEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the unit id and three option ids to the evaluation flow as boxed Integer values. The
     * academicBackgroundoptionId argument is stored under the key academicOptionId, so flow code
     * must read that key.
     */
    @Override
    public void setLevelZeroEvaluation(int unitId ,int academicBackgroundoptionId,int confidenceOptionId ,int goalOptionId) {

        //set unique tag for the flow
        levelZeroSetEvaluationFlow.get().setTag(FlowConstants.LEVEL_ZERO_SET_EVALUATION.getFlowId());
        // Four puts on the same lazily created flow, all made before init() and execute.
        levelZeroSetEvaluationFlow.get().getData().put("unitId",unitId);
        levelZeroSetEvaluationFlow.get().getData().put("academicOptionId",academicBackgroundoptionId);
        levelZeroSetEvaluationFlow.get().getData().put("confidenceOptionId",confidenceOptionId);
        levelZeroSetEvaluationFlow.get().getData().put("goalOptionId",goalOptionId);


        try {
            workflowProvider.execute(levelZeroSetEvaluationFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_SET_EVALUATION.getFlowId(), new LevelZeroSetEvaluationEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the goal under setGoalUnitId and setGoalOptionId. These keys differ from the unitId
     * and goalOptionId keys used by setLevelZeroEvaluation, even though both methods take a unit
     * id and an option id.
     */
    @Override
    public void setLevelZeroGoal(int unitId,int optionId) {

        //set unique tag for the flow
        levelZeroSetGoalFlow.get().setTag(FlowConstants.LEVEL_ZERO_SET_GOAL.getFlowId());
        // Goal data goes into the set-goal flow's own data map, separate from the evaluation
        // flow's.
        levelZeroSetGoalFlow.get().getData().put("setGoalUnitId",unitId);
        levelZeroSetGoalFlow.get().getData().put("setGoalOptionId",optionId);
        try {
            workflowProvider.execute(levelZeroSetGoalFlow.get().init(), domainListener.setEventForTag(FlowConstants.LEVEL_ZERO_SET_GOAL.getFlowId(), new LevelZeroSetGoalEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }
}
