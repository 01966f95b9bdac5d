/*
 * Wraps a single password-token check task in an asynchronous flow and passes it the flow's whole
 * data object rather than one keyed value.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class CheckPasswordTokenFlow extends Flow {

  @Inject
  @Named("checkPasswordTokenTask")
  Task checkPasswordTokenTask;

  public CheckPasswordTokenFlow() {
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  @Override
  public Flow init() {
    // Because getData() is passed whole, every key the caller supplied reaches the task unchanged.
    checkPasswordTokenTask.initWithData(getData());
    checkPasswordTokenTask.setTag(TaskConstants.CHECK_PASSWORD_TOKEN_TASK.getTaskId());
    addTask(checkPasswordTokenTask);

    return this;
  }
}
