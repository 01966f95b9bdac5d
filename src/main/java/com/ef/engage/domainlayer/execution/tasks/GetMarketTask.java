/*
 * Runs two user-utility calls, the free-trial check and setting the login host if needed, in that
 * order, then reports success to the listener.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class GetMarketTask extends Task{
	
	@Inject
	AbstractUserUtilities userUtilities;
	
	public GetMarketTask(){
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		
		userUtilities.isFreeTrialEnabled();
		userUtilities.setLoginHostIfNeeded();
		
		// No branch here reports failure; only an exception from the calls above would stop this
		// line.
		listener.onTaskExecutedSuccessfully(getTaskResult());
	}
}
