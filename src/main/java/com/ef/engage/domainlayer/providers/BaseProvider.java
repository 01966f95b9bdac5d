package com.ef.engage.domainlayer.providers;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import javax.inject.Inject;

/**
 * <h1>Base provider class</h1>
 * Holds the injected dependencies shared by all providers.
 *
 */
public class BaseProvider
{
	/**
	 * These fields are set after construction by member injection, so they are still null inside
	 * constructors.
	 */
	@Inject
	protected IDataProvider                 dataProvider;
	@Inject
	protected AbstractWorkflowExecutor workflowProvider;
	@Inject
    protected DomainListener domainListener;

}
