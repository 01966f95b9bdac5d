/*
 * Sends a level-zero learner's evaluation answers for one unit to the server. execute reads the
 * unit id and three option ids from the init map and builds one request item per answered
 * category. It then reports success only when the server call succeeds and returns true. Otherwise
 * it sets token expired for 403 or no network for any other outcome.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.LevelZeroSetEvaluation;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Task for sending the learner's set evaluation choices to the server.
 */
public class LevelZeroSetEvaluationTask extends Task<Map, Void> {

	/**
	 * The caller must put all four keys in the init map, each with an Integer value.
	 */
	public static final String UNIT_ID = "unitId";
	public static final String ACADEMIC_OPTION_ID = "academicOptionId";
	public static final String CONFIDENCE_OPTION_ID = "confidenceOptionId";
	public static final String GOAL_OPTION_ID = "goalOptionId";
	
	/**
	 * Marks a category as unanswered. Any category given this id is left out of the request body.
	 */
	public static final int INVALID_OPTION_ID = -1;
	
	@Inject
	Courseware courseware;
	
	@Inject
	AbstractLevelZeroUtilities levelZeroUtilities;
	
	@Inject
	User user;
	
	public LevelZeroSetEvaluationTask() {
		DomainProvider.getDomainGraph().inject(this);
	}
	
	/**
	 * Adds items in the order academic, confidence, goal. For example, the ids (3, -1, 7) give two
	 * items: academic/3 and goal/7. If all three ids are -1, the list is empty.
	 */
	private List<LevelZeroSetEvaluation> createSetEvaluationBodies(int academicOptionId, int confidenceOptionId, int goalOptionId) {
		List<LevelZeroSetEvaluation> set = new ArrayList<LevelZeroSetEvaluation>();
		
		if(academicOptionId != INVALID_OPTION_ID) {
			LevelZeroSetEvaluation bodyItem = new LevelZeroSetEvaluation();
			bodyItem.setCategory("academic");
			bodyItem.setOptionId(academicOptionId);
			set.add(bodyItem);
		}
		
		if(confidenceOptionId != INVALID_OPTION_ID) {
			LevelZeroSetEvaluation bodyItem = new LevelZeroSetEvaluation();
			bodyItem.setCategory("confidence");
			bodyItem.setOptionId(confidenceOptionId);
			set.add(bodyItem);
		}
		
		if(goalOptionId != INVALID_OPTION_ID) {
			LevelZeroSetEvaluation bodyItem = new LevelZeroSetEvaluation();
			bodyItem.setCategory("goal");
			bodyItem.setOptionId(goalOptionId);
			set.add(bodyItem);
		}
		
		return set;
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		Preconditions.checkArgument(listener != null);
		
		// The task skips only when neither the active level nor the user is level zero. If either
		// one is level zero, the evaluation is sent.
		if(!courseware.getActiveLevel().isLevelZero() && !user.isLevelZero()) {
			listener.onTaskExecutedSuccessfully(getTaskResult());
			return;
		}
		
		// Each value is cast and unboxed. A missing key gives null and throws
		// NullPointerException, and a value that is not an Integer throws ClassCastException.
		int unitId = (Integer) getInitData().get(UNIT_ID);
		int academicOptionId = (Integer) getInitData().get(ACADEMIC_OPTION_ID);
		int confidenceOptionId = (Integer) getInitData().get(CONFIDENCE_OPTION_ID);
		int goalOptionId = (Integer) getInitData().get(GOAL_OPTION_ID);
		
		// An empty list, where every option id is -1, is still sent to the server.
		List<LevelZeroSetEvaluation> set = createSetEvaluationBodies(academicOptionId, confidenceOptionId, goalOptionId);
		
		DataLoadedResult<Boolean> loadedResult =  levelZeroUtilities.levelZeroSetEvaluate(unitId, set);
		
		// A successful call whose data is false is treated as a failure and goes through the same
		// error-code mapping.
		if(loadedResult.isSuccessful() && loadedResult.getData()) {
			listener.onTaskExecutedSuccessfully(getTaskResult());
		}else {
			if(loadedResult.getErrorCode() == 403) {
				getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
			}else {
				getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
			}
			
			listener.onTaskExecutionFailed(getTaskResult());
		}
	}
}
