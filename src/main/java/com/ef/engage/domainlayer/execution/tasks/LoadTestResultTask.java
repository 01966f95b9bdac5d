/*
 * Fetches the learner's test result through the enrollment utilities and reports it to the
 * listener as the task's result data. If loading throws a DataAccessException, error code 403 is
 * reported as an expired token, and any other code as a common server or network error. The
 * enrollment utility is injected from the domain graph when the task is constructed.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class LoadTestResultTask extends  Task<Void, LoadTestResultData>{

	/**
	 * Package-visible so that its members injector can assign it.
	 */
	@Inject AbstractEnrollmentUtilities enrollmentUtilities;
	
	public LoadTestResultTask() {
		super();
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		
		Preconditions.checkArgument(listener != null);
		
		try {
			
		    LoadTestResultData loadTestResultData = enrollmentUtilities.loadTestResult();
			
			// The result type is LoadTestResultData, so the loaded object becomes the task
			// result's data unchanged.
			listener.onTaskExecutedSuccessfully(getTaskResult().setData(loadTestResultData));
			
		}catch (DataAccessException e) {
			// For example, a 403 yields CODE_TOKEN_EXPIRED, while a 500 yields
			// COMMON_SERVER_NETWORK_ERROR; only DataAccessException is caught.
			if(e.getErrorCode() == 403){
				listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
			}else{
				listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
			}
		}
	}
}
