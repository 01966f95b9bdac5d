/*
 * Loads per-unit target strings for the active level when it is a level zero level. It registers
 * them as generic blurbs in the user's current language, then refreshes goal-set status and unit
 * lock status before reporting success. Every dependency is field-injected from the domain graph
 * in the constructor, so that graph must be set up before the task is created. For any other level
 * nothing is fetched and success is reported at once. A failed fetch maps error code 403 to the
 * token-expired error and every other code to the no-network error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.helpers.UnitLockStatusHelper;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

/**
 * task to load targets for all units in Level Zero
 * 
 */
public class LevelZeroUnitTargetsTask extends Task {

	@Inject
	AbstractLevelZeroUtilities levelZeroUtilities;
	@Inject
	User user;
	@Inject
	AbstractLocalizationUtilities localizationUtilities;
	@Inject
	Courseware courseware;

	public LevelZeroUnitTargetsTask() {
		// Fills all four @Inject fields; execute dereferences each of them without a null check.
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener taskExecutionListener) {

		Preconditions.checkArgument(taskExecutionListener != null);

		if (courseware.getActiveLevel().isLevelZero()) {
			// fetch unit targets
			DataLoadedResult<Map<Integer, String>> res = levelZeroUtilities
					.fetchLevelZeroUnitTargets(courseware.getActiveLevel()
							.getUnitIds());

			if (res.isSuccessful()) {

				Map<Integer, String> unitTargets = res.getData();

				// The unit-id-to-text map is handed over as is, keyed by the same unit ids that
				// were requested.
				localizationUtilities.initGenericBlurbs(
						user.getCurrentLanguage(), unitTargets, false);

				// update goalSetStatus
				levelZeroUtilities.updateLevelZeroGoalSetStatus();
				UnitLockStatusHelper.initUnitsLockStatusForLevel(user,
						courseware);

				taskExecutionListener
						.onTaskExecutedSuccessfully(getTaskResult());
			} else {
				// Any failure other than 403 is reported as no network, whatever its real cause.
				if (res.getErrorCode() == 403) {
					getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
				} else {
					getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
				}
				taskExecutionListener.onTaskExecutionFailed(getTaskResult());
			}

		} else {
			// Levels that are not level zero need no targets, so the task succeeds without calling
			// any utility.
			taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
		}
	}

}
