/*
 * Starts enrollment, questionnaire, status and test-result workflows on request. Each public
 * method takes its own lazily resolved Flow and sets that flow's tag to a FlowConstants id. It
 * then puts any arguments into the flow's data map, calls init, and passes the result to
 * workflowProvider.execute. The executor also receives domainListener, which has first been given
 * a new event object under the same tag. The methods return nothing and the two workflow
 * exceptions are only printed, so a caller learns the outcome only through what the listener does
 * with that tagged event.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.EnrollStageEvent;
import com.ef.engage.domainlayer.execution.events.FetchQuestionnaireEvent;
import com.ef.engage.domainlayer.execution.events.LoadHimaStatusEvent;
import com.ef.engage.domainlayer.execution.events.LoadTestResultEvent;
import com.ef.engage.domainlayer.execution.events.ResetHimaStatusEvent;
import com.ef.engage.domainlayer.execution.events.ResetQuestionnaireStatusEvent;
import com.ef.engage.domainlayer.execution.events.SaveQuestionnaireEvent;
import com.ef.engage.domainlayer.execution.events.SubmitEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class EnrollmentService extends BaseProvider implements AbstractEnrolmentService {

	/**
	 * Each Flow field is a Dagger Lazy, so the flow is created on the first get and the same
	 * instance is returned by every later get on that field.
	 */
	@Inject
	@Named("syncEnrollmentFlow")
	protected Lazy<Flow> syncEnrollmentFlow;

	@Inject
	@Named("submitEnrollFlow")
	protected Lazy<Flow> submitEnrollFlow;

	@Inject
	@Named("checkPasswordTokenFlow")
	protected Lazy<Flow> checkPasswordTokenFlow;

	@Inject
	@Named("enrollStageFlow")
	protected Lazy<Flow> enrollStageFlow;

	@Inject
	@Named("fetchQuestionnaireFlow")
	protected Lazy<Flow> fetchQuestionnaireFlow;

	@Inject
	@Named("loadHimaStatusFlow")
	protected Lazy<Flow> loadHimaStatusFlow;

	@Inject
	@Named("resetHimaStatusFlow")
	protected Lazy<Flow> resetHimaStatusFlow;

	@Inject
	@Named("loadTestResultFlow")
	protected Lazy<Flow> loadTestResultFlow;

	@Inject
	@Named("saveQuestionnaireFlow")
	protected Lazy<Flow> saveQuestionnaireFlow;

	@Inject
	@Named("resetQuestionnaireStatusFlow")
	protected Lazy<Flow> resetQuestionnaireStatusFlow;

	/**
	 * The domain graph fills the fields here rather than through constructor parameters, so the
	 * Lazy fields and the inherited workflowProvider and domainListener are set before any method
	 * can run.
	 */
	public EnrollmentService() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void syncEnrollment(boolean needCheckin, boolean isPassingLesson) {
		// All four get calls in this method reach the same Flow, so the tag and both flags set
		// here are on the instance that init prepares.
		syncEnrollmentFlow.get().setTag(FlowConstants.SYNC_ENROLMENT.getFlowId());
		// Booleans are autoboxed; for example syncEnrollment(true, false) stores Boolean.FALSE
		// under isPassingLesson and Boolean.TRUE under needCheckin.
		syncEnrollmentFlow.get().getData().put("isPassingLesson",isPassingLesson);
		syncEnrollmentFlow.get().getData().put("needCheckin",needCheckin);
		try {
			// init runs only after the tag and data are set; the value returned by setEventForTag
			// is what execute receives as its listener, paired with the flow through the shared
			// tag.
			workflowProvider.execute(syncEnrollmentFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.SYNC_ENROLMENT.getFlowId(), new SyncEnrollmentEvent()));
		} catch (WorkflowNotInitialisedException e) {
			// Either failure is printed and the method returns normally, so the caller gets no
			// signal that the flow never ran.
			e.printStackTrace();
		} catch (WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void submitEnroll(int courseId, int levelId, int unitId, int lessonId) {
		submitEnrollFlow.get().setTag(FlowConstants.SUBMIT_ENROLMENT.getFlowId());
		// Ids are stored as Integer under literal keys; submitEnroll(3, 1, 2, 4) puts courseId 3,
		// levelId 1, unitId 2 and lessonId 4, and changing a key string changes what the flow
		// finds.
		submitEnrollFlow.get().getData().put("courseId",courseId);
		submitEnrollFlow.get().getData().put("levelId",levelId);
		submitEnrollFlow.get().getData().put("unitId",unitId);
		submitEnrollFlow.get().getData().put("lessonId",lessonId);
		try
		{
			workflowProvider.execute(submitEnrollFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.SUBMIT_ENROLMENT.getFlowId() , new SubmitEnrollmentEvent()));
		}
		catch (WorkflowNotInitialisedException e)
		{
			e.printStackTrace();
		}
		catch (WorkflowLifecycleException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void enrollStage(String stage) {
		enrollStageFlow.get().setTag(FlowConstants.ENROLL_STAGE_FLOW.getFlowId());
		enrollStageFlow.get().getData().put("stage", stage);
		try {
			workflowProvider.execute(enrollStageFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.ENROLL_STAGE_FLOW.getFlowId(), new EnrollStageEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			// Both exception types share this block, with the same effect as the two separate
			// catch blocks in the methods above.
			e.printStackTrace();
		}
	}

	@Override
	public void fetchQuestionnaire() {
		// Only the tag is set; no arguments go into the data map before init.
		fetchQuestionnaireFlow.get().setTag(FlowConstants.FETCH_QUESTIONNAIRE_FLOW.getFlowId());
		try {
			workflowProvider.execute(fetchQuestionnaireFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.FETCH_QUESTIONNAIRE_FLOW.getFlowId(), new FetchQuestionnaireEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadHimaStatus() {
		loadHimaStatusFlow.get().setTag(FlowConstants.LOAD_HIMA_STATUS_FLOW.getFlowId());
		try {
			workflowProvider.execute(loadHimaStatusFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.LOAD_HIMA_STATUS_FLOW.getFlowId(), new LoadHimaStatusEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetHimaStatus() {
		resetHimaStatusFlow.get().setTag(FlowConstants.RESET_HIMA_STATUS_FLOW.getFlowId());
		try {
			workflowProvider.execute(resetHimaStatusFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.RESET_HIMA_STATUS_FLOW.getFlowId(), new ResetHimaStatusEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadTestResult(AuthInfo auth) {
		Map<String, Object> map = loadTestResultFlow.get().getData();
		// A null auth writes no auth key in this call, and the flow still runs.
		if (auth != null) {
			map.put("auth", auth);
		}
		loadTestResultFlow.get().setTag(FlowConstants.LOAD_TEST_RESULT_FLOW.getFlowId());
		try {
			workflowProvider.execute(loadTestResultFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.LOAD_TEST_RESULT_FLOW.getFlowId(), new LoadTestResultEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveQuestionnaire(String version, List<String> questionKeys, List<String> answerKeys) {
		saveQuestionnaireFlow.get().setTag(FlowConstants.SAVE_QUESTIONNAIRE_FLOW.getFlowId());
		// The version and both key lists are put under fixed keys with no checks on their size or
		// content.
		saveQuestionnaireFlow.get().getData().put("version", version);
		saveQuestionnaireFlow.get().getData().put("questionKeys", questionKeys);
		saveQuestionnaireFlow.get().getData().put("answerKeys", answerKeys);
		try {
			workflowProvider.execute(saveQuestionnaireFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.SAVE_QUESTIONNAIRE_FLOW.getFlowId(), new SaveQuestionnaireEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetQuestionnaireStatus() {
		// Like the other no-argument methods, this only tags the flow before running it.
		resetQuestionnaireStatusFlow.get().setTag(FlowConstants.RESET_QUESTIONNAIRE_STATUS_FLOW.getFlowId());
		try {
			workflowProvider.execute(resetQuestionnaireStatusFlow.get().init(), domainListener
					.setEventForTag(FlowConstants.RESET_QUESTIONNAIRE_STATUS_FLOW.getFlowId(), new ResetQuestionnaireStatusEvent()));
		} catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
			e.printStackTrace();
		}
	}

}
