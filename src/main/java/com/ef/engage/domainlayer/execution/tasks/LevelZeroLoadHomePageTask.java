/*
 * Prepares the level-zero home page texts for a level-zero learner. It uses locally loaded data
 * when both the user's home-page record and the local map exist, and otherwise fetches the data
 * from the server. Each path ends in one listener call: success, or failure with an error code set
 * on the task result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

/**
 * Loads home page config from db or server.
 */
public class LevelZeroLoadHomePageTask extends Task {

	@Inject
	AbstractLevelZeroUtilities levelZeroUtilities;
	
	@Inject
	AbstractLocalizationUtilities localizationUtilities;
	
	@Inject
	User user;
	
	/**
	 * The domain graph fills the injected fields here, at construction, so execute can use them
	 * without any further setup.
	 */
	public LevelZeroLoadHomePageTask() {
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		// A null listener throws IllegalArgumentException before any work is done.
		Preconditions.checkArgument(listener != null);

		// Learners who are not level zero succeed at once, and the task result is left as it is.
		if(!user.isLevelZero()) {
			listener.onTaskExecutedSuccessfully(getTaskResult());
			return;
		}
		
		Map<Integer, String> localizationMap = levelZeroUtilities.loadLevelZeroHomePage();
		
		// Both values must be non-null to use the local data. If either is missing, the server
		// fetch below runs instead.
		if((user.getLevelZeroHomePage() != null) && (localizationMap != null)){
			localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), localizationMap, false);
			listener.onTaskExecutedSuccessfully(getTaskResult());
		}else{
			DataLoadedResult<Map<Integer, String>> loadedResult =  levelZeroUtilities.fetchLevelZeroHomePage();
			if(loadedResult.isSuccessful()) {
				Map<Integer, String> data = loadedResult.getData();
				localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), data, false);
				listener.onTaskExecutedSuccessfully(getTaskResult());
			}else {
				// Only status 403 maps to token expired. Any other failure code, for example 500,
				// is reported as no network.
				if(loadedResult.getErrorCode() == 403) {
					getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
				}else {
					getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
				}
				
				listener.onTaskExecutionFailed(getTaskResult());
			}
		}
	}
}
