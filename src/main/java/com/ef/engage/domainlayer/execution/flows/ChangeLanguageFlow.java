/*
 * Builds an asynchronous flow that changes the language to the value under "currentCultureCode" in
 * the flow's data and, for users with a study plan, also queues a static badge list task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ChangeLanguageFlow extends Flow {

  @Inject
  @Named("languageChange")
  Task changeLanguageTask;

  @Inject
  @Named("getStaticBadgeInfoListTask")
  Task getStaticBadgeInfoListTask;

  @Inject
  User user;

  public ChangeLanguageFlow() {
    // Injection has to happen here, before init, which dereferences the task fields and the user
    // field.
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  @Override
  public Flow init() {
    changeLanguageTask.initWithData(getData().get("currentCultureCode"));
    changeLanguageTask.setTag(TaskConstants.CHANGE_LANGUAGE_TASK.getTaskId());
    addTask(changeLanguageTask);
    // For example, a user without a study plan gets a one-task flow; with one, the flow has two
    // tasks and the badge task is initialized with true.
    if (user.isStudyPlanEnabled()) {
      getStaticBadgeInfoListTask.initWithData(true);
      getStaticBadgeInfoListTask.setTag(TaskConstants.GET_STATIC_BADGE_INFO_TASK.getTaskId());
      addTask(getStaticBadgeInfoListTask);
    }
    return this;
  }
}
