/*
 * Loads the legal disclaimer for the injected user when the study plan is enabled, stores it on
 * that user and reports the outcome to the given listener. The constructor fills both fields from
 * the domain graph, so they are set before execute runs. A Boolean init data flag decides how a
 * load failure other than 403 is reported: with the flag set it fails as a retryable study-plan
 * error, otherwise it is reported as success.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.GetLegalDisclaimer;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetLegalDisclaimerTask extends Task<Boolean, Void>{

	@Inject
	AbstractStudyPlanUtilities studyPlanUtilities;
	@Inject
	User user;
	
	public GetLegalDisclaimerTask(){
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
	
		// A null listener fails fast with IllegalArgumentException before any work is done.
		Preconditions.checkArgument(listener != null);
		
		//Study plan
		if (!user.isStudyPlanEnabled()){
			// With the study plan disabled nothing is loaded and the task simply succeeds.
			listener.onTaskExecutedSuccessfully(getTaskResult());
		} else {
		
			boolean isSilence = getInitData();
			
			DataLoadedResult<GetLegalDisclaimer> result = studyPlanUtilities.getLegalDisclaimer();
			
			if (result.isSuccessful()) {
				GetLegalDisclaimer getLegalDisclaimer = result.getData();
				user.setLegalDisclaimer(getLegalDisclaimer);
				listener.onTaskExecutedSuccessfully(getTaskResult());
			} else {
				// A 403 maps to token-expired whatever the flag says.
				if (result.getErrorCode() == 403){
					listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));	
				} else {
					if (isSilence)
						listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETRY));
					else
						listener.onTaskExecutedSuccessfully(getTaskResult());
				}
			}
		}
	}
}
