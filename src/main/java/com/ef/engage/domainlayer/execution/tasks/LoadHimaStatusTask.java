/*
 * Loads the user's HIMA status through the enrollment utilities and returns it as the task result
 * data. A DataAccessException with error code 403 becomes the token-expired error, and any other
 * code becomes the common server or network error; either way the listener is told the task
 * failed. Only DataAccessException is caught here.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * task to load user's HIMA status
 * 
 */
public class LoadHimaStatusTask extends Task<Void, LoadHimaData> {

	@Inject
	AbstractEnrollmentUtilities enrollmentUtilities;

	public LoadHimaStatusTask() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener taskExecutionListener) {

		Preconditions.checkArgument(taskExecutionListener != null);

		try {
			LoadHimaData data = enrollmentUtilities.loadHimaStatus();
			// setData returns the result object, so the data is stored and the result handed to
			// the listener in one expression.
			taskExecutionListener
					.onTaskExecutedSuccessfully(getTaskResult()
							.setData(data));

		} catch (DataAccessException e) {
			if (e.getErrorCode() == 403) {
				taskExecutionListener
						.onTaskExecutionFailed(getTaskResult().setError(
								ErrorConstants.CODE_TOKEN_EXPIRED));
			} else {
				taskExecutionListener.onTaskExecutionFailed(getTaskResult()
						.setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
			}
		}
	}
}
