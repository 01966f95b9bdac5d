/*
 * Prepares the unit targets of the active level when that level is level zero, from local data or
 * by fetching them for all of the level's unit ids. On either successful path it initializes the
 * generic texts, updates the goal-set status and recomputes the unit lock status. A failed fetch
 * reports token expired for 403 and no network for anything else, and skips all three updates.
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
 * Loads unit targets from database or server.
 */
public class LevelZeroLoadUnitTargetsTask extends Task {

	@Inject
	Courseware courseware;
	
	@Inject
	AbstractLevelZeroUtilities levelZeroUtilities;
	
	@Inject
	AbstractLocalizationUtilities localizationUtilities;
	
	@Inject
	User user;
	
	/**
	 * Injection runs at construction, so the four fields are set before execute is called.
	 */
	public LevelZeroLoadUnitTargetsTask() {
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		Preconditions.checkArgument(listener != null);
		
		// The gate checks the active level rather than the user flag. A level that is not level
		// zero succeeds without doing any work.
		if(!(courseware.getActiveLevel().isLevelZero())){
			listener.onTaskExecutedSuccessfully(getTaskResult());
			return;
		}
		
		Map<Integer, String> localizationMap = levelZeroUtilities.loadLevelZeroUnitTargets();
		
		// If either the user's stored targets or the local map is null, the task fetches fresh
		// data for every unit id of the active level.
		if(user.getLevelZeroUnitTargets() == null || localizationMap == null) {
			DataLoadedResult<Map<Integer, String>> loadedResult = levelZeroUtilities.fetchLevelZeroUnitTargets(courseware.getActiveLevel().getUnitIds());
			
			if(loadedResult.isSuccessful()){
				Map<Integer, String> data = loadedResult.getData();
				localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), data, false);
				// After a fetch, the goal-set status is updated after the texts are initialized.
				// The lock status is always computed last.
				levelZeroUtilities.updateLevelZeroGoalSetStatus();
				UnitLockStatusHelper.initUnitsLockStatusForLevel(user, courseware);
				
				listener.onTaskExecutedSuccessfully(getTaskResult());
				return;
			}else {
				// Status 403 becomes token expired. Every other failure code becomes no network.
				if(loadedResult.getErrorCode() == 403) {
					getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
				}else {
					getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
				}
				
				listener.onTaskExecutionFailed(getTaskResult());
				return;
			}
		}
		
		// On the local path, the goal-set status is updated before the texts are initialized,
		// which is the reverse of the fetch path. The lock status still comes last.
		levelZeroUtilities.updateLevelZeroGoalSetStatus();
		
		localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), localizationMap, false);
		UnitLockStatusHelper.initUnitsLockStatusForLevel(user, courseware);
		
		listener.onTaskExecutedSuccessfully(getTaskResult());
	}
}
