/*
 * Loads a level by id, using -1 when the init data holds none, then initialises level unit state
 * and reloads the level blurbs in the user's current language. Success is reported only when both
 * the level load and the blurb load succeed. Level-load errors map to task error constants, and
 * unknown codes also carry the result's error message. When blurbs fail for a level other than the
 * enrolled one, rollback reloads the enrolled level, its blurbs and its progress.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.BaseResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressBundle;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * task to load a level.
 * Level can be specified by Id; -1 is used when none is given.
 * 
 */
public class LoadLevelTask extends Task {

	@Inject
	protected AbstractCoursewareUtilities coursewareUtilities;
	@Inject
	protected User user;
	@Inject
	protected Courseware courseware;
	@Inject
	protected AbstractEnrollmentUtilities enrollmentUtilities;
	@Inject
	protected AbstractLocalizationUtilities localizationUtilities;
	@Inject
	protected AbstractProgressUtilities progressUtilities;
	
	public LoadLevelTask() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	public void execute(TaskExecutionListener listener) {

		Preconditions.checkArgument(listener != null);

		// Init data must be an Integer or null; null becomes -1, so loadLevelById always gets a
		// value.
		Integer levelId = (Integer) getInitData();
		if (levelId == null) {
			levelId = -1;
		}

		// load level
		BaseResult res = coursewareUtilities
				.loadLevelById(levelId);

		if (res.isSuccessful()) {
			enrollmentUtilities.initLevelUnitState();
			localizationUtilities.resetLevelBlurbs();
			BaseResult resLoadBlurb = localizationUtilities.initLevelBlurbs(
					user.getCurrentLanguage(), false);
			if (resLoadBlurb.isSuccessful()) {
				listener.onTaskExecutedSuccessfully(getTaskResult());
			} else {
				if (resLoadBlurb.getErrorCode() == 403) {
					listener.onTaskExecutionFailed(getTaskResult().setError(
							ErrorConstants.CODE_TOKEN_EXPIRED));
				} else {
					// fall back to the enrolled level when another level failed
					if (levelId.intValue() != -1 && levelId.intValue() != user.getCurrentEnrolledLevel().getLevelId()) {
						// Example: with enrolled level 5, a request for 7 whose blurbs fail runs
						// rollback, while a request for 5 or -1 does not. The failure is reported
						// after rollback in every case.
						rollback();
					}
					
					listener.onTaskExecutionFailed(getTaskResult()
							.setError(ErrorConstants.FAILED_TO_INITIALISE_BLURBS));
				}
			}

		} else {
			if (res.getErrorCode() == 403) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_TOKEN_EXPIRED)));
			} else if (res.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_NO_NETWORK)));

			} else if (res.getErrorCode() == Constant.ERROR_PARSING_DATA) {
				listener.onTaskExecutionFailed((getTaskResult()
						.setError(ErrorConstants.CODE_REMOTE_BAD_DATA)));
			} else {
				// load level error
				getTaskResult().setError(ErrorConstants.FAILED_TO_LOAD_COURSE);
				// Only this fallback branch copies the result's error message into the task
				// result.
				getTaskResult().setErrorMessage(res.getErrorMessage());
				listener.onTaskExecutionFailed((getTaskResult()));
			}
		}

	}
	
	/**
	 * Reloads the enrolled level and its blurbs, ignoring both results, then pulls progress for
	 * that level. When progress data comes back, a ProgressBundle is built from the now-active
	 * level and that data and used to initialise the domain model. After that, the bundle's three
	 * maps and its level id list are cleared.
	 */
	protected void rollback() {
		coursewareUtilities.loadLevelById(user.getCurrentEnrolledLevel().getLevelId());
		localizationUtilities.initLevelBlurbs(user.getCurrentLanguage(), false);
		ProgressRangeToPull range = new ProgressRangeToPull();
		range.setLevel(user.getCurrentEnrolledLevel().getLevelId());
		ProgressResponseData progressData = progressUtilities.loadProgress(range);
		if (progressData != null) {
			ProgressBundle progress = new ProgressBundle()
				.cloneFrom(courseware.getActiveLevel(), progressData);
			progressUtilities.initDomainProviderModel(progress);
			
			progress.getUnitStateMap().clear();
			progress.getLessonStateMap().clear();
			progress.getModuleIdScores().clear();
			progress.getLevelIds().clear();
		}
	}
}
