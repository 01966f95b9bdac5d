/*
 * Loads progress for the courseware's active level and pushes it into the domain model. execute
 * builds a range request keyed by the active level id and fetches the progress data. It records
 * the level-test pass flag and URL on the user, then builds a ProgressBundle from the active level
 * and the response and hands it to progressUtilities. It then initialises level and unit state
 * through enrollmentUtilities and reports success. The courseware must already have an active
 * level when execute runs, because every step reads it.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Task that is used to load progress of the active level.
 * 
 * This task will initialize the progress bundle located in domain provider.<br>
 * <br>
 * 
 * Successful Result (TaskResult.State.SUCCESS):<br>
 * LoadProgressTask.onTaskExecutedSuccessfully(TaskResult result)<br>
 * result.data: N/A<br>
 */
public class LoadProgressTask extends Task {

	@Inject protected User user;
	@Inject protected Courseware courseware;
	@Inject protected AbstractProgressUtilities progressUtilities;
	@Inject protected AbstractEnrollmentUtilities enrollmentUtilities;
	
	public LoadProgressTask() {
		super();
		// Injection runs in the constructor, so all four fields are set before execute can be
		// called.
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
	
		Preconditions.checkArgument(listener != null);

		ProgressRangeToPull progressRangeToPull = new ProgressRangeToPull();
		progressRangeToPull.setLevel(courseware.getActiveLevel().getLevelId());
		
		ProgressResponseData progressResponseData = progressUtilities.loadProgress(progressRangeToPull);
		
		LevelMoveOnProgress levelMoveOnProgress = 
				new LevelMoveOnProgress(progressResponseData.isPassedLevelTest(), 
										progressResponseData.getLevelTestUrl());
		
		// The entry is keyed by the active level id, the same level used for the request above.
		user.addLevelMoveOnProgress(courseware.getActiveLevelId(), levelMoveOnProgress);
		
		ProgressBundle progressBundle = new ProgressBundle()
									.cloneFrom(courseware.getActiveLevel(),progressResponseData);
		
		// The bundle must be handed over before enrollment state is initialised and before its
		// collections are cleared below.
		progressUtilities.initDomainProviderModel(progressBundle);
		
		enrollmentUtilities.initLevelUnitState();
		
		// Success is reported with no result data, and before the bundle's collections are
		// emptied.
		listener.onTaskExecutedSuccessfully(getTaskResult());
		
		// clear data no longer needed
		progressBundle.getUnitStateMap().clear();
		// If initDomainProviderModel keeps references to these collections rather than copies,
		// clearing them here empties them there too.
		progressBundle.getLessonStateMap().clear();
		progressBundle.getModuleIdScores().clear();
		progressBundle.getLevelIds().clear();
	}
}
