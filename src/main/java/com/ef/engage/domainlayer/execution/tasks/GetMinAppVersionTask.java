/*
 * Compares the running app version from BaasConfig with the minimum and newest versions returned
 * by the user utilities, and reports whether the app is too old, has a newer version available, or
 * is current. The Boolean init data is passed on as the check flag. A null response and a
 * DataAccessException both end in success, so only a definite version comparison can make the task
 * fail.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.text.TextUtils;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.AppVersion;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetMinAppVersionTask extends Task<Boolean, Void>{

	@Inject
	AbstractUserUtilities userUtilities;
	@Inject
	User user;
	@Inject
	BaasConfig baasConfig;

	public GetMinAppVersionTask(){
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener listener) {
		Preconditions.checkArgument(listener != null);
		try {
			Boolean isAppVersionNeededToCheck = getInitData();
			// Null is normalised to false, so the flag passed on is always defined.
			if (isAppVersionNeededToCheck == null)
				isAppVersionNeededToCheck = false;
			
			MinAppVersionData minAppVersionData = userUtilities.getMinAppVersion(isAppVersionNeededToCheck);
			
			if (minAppVersionData == null){
				listener.onTaskExecutedSuccessfully(getTaskResult());
			} else {
				AppVersion appVersion = new AppVersion(baasConfig.getAppVersion());
				
				// Below the minimum, the too-old error is reported and the newer-version check is
				// skipped.
				if (appVersion.isLowerThan(new AppVersion(minAppVersionData.getMinAppVersion()))){
					listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.APP_IS_TOO_OLD));
				} else {
					String newAppVersion = minAppVersionData.getNewAppVersion();
					// An empty new version falls back to the current version, so the comparison
					// below compares the app version with itself.
					if (TextUtils.isEmpty(newAppVersion))
						newAppVersion = baasConfig.getAppVersion();
					
					if(appVersion.isLowerThan(new AppVersion(newAppVersion))){
						// The newer version string is carried in the error data's message detail,
						// so the listener learns which version is available.
						ErrorObject errorObject = new ErrorObject.Builder().setMsgDetail(newAppVersion).build();				
						listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.APP_NEW_VERSION_AVAILABLE).setData(errorObject));
					}else{
						listener.onTaskExecutedSuccessfully(getTaskResult());	
					}
					
				}
			}
			
		} catch (DataAccessException e) {
			e.printStackTrace();
			// A data access failure is reported as success, so this check never blocks on it.
			listener.onTaskExecutedSuccessfully(getTaskResult());
		}
	}
}
