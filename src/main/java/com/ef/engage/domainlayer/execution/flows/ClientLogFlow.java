/*
 * Runs one client-log task asynchronously and feeds it whatever value the caller stored in the
 * flow's data under CLIENT_LOG_ANY_KEY.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ClientLogFlow extends Flow {

  @Inject
  @Named("clientLogTask")
  Task clientLogTask;

  /**
   * Callers put the log payload under this key and init reads it back with the same key, so both
   * sides must use this field rather than a literal.
   */
  public static String CLIENT_LOG_ANY_KEY = "clientLogAnyKey";

  public ClientLogFlow() {
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  @Override
  public Flow init() {
    clientLogTask.setTag(TaskConstants.CLIENT_LOG.getTaskId());
    clientLogTask.initWithData(getData().get(CLIENT_LOG_ANY_KEY));
    addTask(clientLogTask);
    return this;
  }
}
