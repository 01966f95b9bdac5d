package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class DailyCheckInFlow extends Flow {

  @Inject
  @Named("dailyCheckInTask")
  Task dailyCheckInTask;

  public DailyCheckInFlow() {
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  /**
   * Tagged with the DAILY_CHECK_IN_TASK id, as the other flows tag their daily check-in task.
   * No data is passed.
   */
  @Override
  public Flow init() {
    dailyCheckInTask.setTag(TaskConstants.DAILY_CHECK_IN_TASK.getTaskId());
    addTask(dailyCheckInTask);
    return this;
  }
}
