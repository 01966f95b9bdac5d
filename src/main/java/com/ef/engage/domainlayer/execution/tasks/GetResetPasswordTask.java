/*
 * Requests reset-password information of a given type for the injected user, stores a copy on that
 * user and reports to the listener. Manual requests succeed whenever data arrives. Any other type
 * fails with password-too-simple when the response asks for the reset popup. A null response and a
 * DataAccessException both report the no-network error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.text.TextUtils;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.GetResetPassword;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetResetPasswordTask extends Task<String, Void> {

	/**
	 * These are the request types passed to the user utilities; manual is the default when the
	 * init data is empty.
	 */
	public static final String TYPE_MANUAL = "manual";
	public static final String TYPE_FORCE = "force";

	@Inject
	AbstractUserUtilities userUtilities;
	@Inject
	User user;
	
	public GetResetPasswordTask(){
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		Preconditions.checkArgument(listener != null);
		
		String type = getInitData();
		// Null or empty init data becomes manual, so type is never null when it is compared below.
		if (TextUtils.isEmpty(type))
			type = TYPE_MANUAL;
		
		try {
			GetResetPasswordData getResetPasswordData = userUtilities.getResetPassword(type);
			if (getResetPasswordData == null){
				listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
			} else {
				GetResetPassword getResetPassword = GetResetPassword.Companion.clone(getResetPasswordData);
				user.setGetResetPassword(getResetPassword);
				// Any type other than manual, not just force, takes the popup branch.
				if (type.equals(TYPE_MANUAL))
					listener.onTaskExecutedSuccessfully(getTaskResult());
				else{
					if (getResetPassword.getShowResetPasswordPopup())
						listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.PASSWORD_TOO_SIMPLE));
					else 
						listener.onTaskExecutedSuccessfully(getTaskResult());
				}
			}
			
		} catch (DataAccessException e) {
			e.printStackTrace();
			listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
		}
	}
}
