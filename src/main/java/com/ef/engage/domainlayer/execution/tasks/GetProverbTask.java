/*
 * Fetches a proverb through the study plan utilities and hands it to the listener as task data, or
 * maps the failure to an error code on the task result. Network unavailability and 403 each get
 * their own error constant; any other failure passes through the result's error code and message.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetProverbTask extends Task{

	@Inject
	AbstractStudyPlanUtilities studyPlanUtilities;
	
	public GetProverbTask(){
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		
		Preconditions.checkArgument(listener != null);
		
		DataLoadedResult result = studyPlanUtilities.getProverb();
		if (result.isSuccessful()) {
			Object proverbData = result.getData();
			getTaskResult().setData(proverbData);
			listener.onTaskExecutedSuccessfully(getTaskResult());
		} else {
			// The branch is chosen from the code in the error info object, while the fallback case
			// copies the result's own error code.
			int errorCode = result.getErrorInfo().getCode();
			if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE){
				getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
			}else if (errorCode == 403){
				getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
			}else {
				getTaskResult().setError(result.getErrorCode());
				getTaskResult().setErrorMessage(result.getErrorMessage());
			}
			listener.onTaskExecutionFailed(getTaskResult());
		}
	}
}
