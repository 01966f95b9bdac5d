/*
 * Runs one legal-disclaimer confirmation task asynchronously.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ConfirmLegalDisclaimerFlow extends Flow {

  @Inject
  @Named("confirmLegalDisclaimerTask")
  Task confirmLegalDisclaimerTask;

  public ConfirmLegalDisclaimerFlow() {
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  @Override
  public Flow init() {
    // The task is only tagged and queued. No initWithData call passes it any of the flow's data,
    // so nothing the caller put in getData() reaches the task through this flow.
    confirmLegalDisclaimerTask.setTag(TaskConstants.CONFIRM_LEGAL_DISCLAIMER_TASK.getTaskId());
    addTask(confirmLegalDisclaimerTask);
    return this;
  }
}
