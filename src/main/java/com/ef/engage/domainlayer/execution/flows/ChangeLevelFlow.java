/*
 * Builds an asynchronous flow for switching to the level whose id is under the "levelId" key of
 * the flow's data. init queues seven tasks in a fixed order: the level load, the enrollment sync,
 * four level-zero loaders and the progress sync. Only the first two tasks receive data, and both
 * get it from that same level id.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class ChangeLevelFlow extends Flow {

  @Inject
  @Named("loadLevel")
  Task loadLevelTask;

  @Inject
  @Named("syncEnrollment")
  Task syncEnrollmentTask;

  @Inject
  @Named("syncProgress")
  Task syncProgressTask;

  @Inject
  @Named("levelZeroLoadHomePageTask")
  Task levelZeroLoadHomePageTask;

  @Inject
  @Named("levelZeroLoadUnitTargetsTask")
  Task levelZeroLoadUnitTargetsTask;

  @Inject
  @Named("levelZeroLoadCenterClassProgressTask")
  Task levelZeroLoadCenterClassProgressTask;

  @Inject
  @Named("levelZeroLoadEvaluationsTask")
  Task levelZeroLoadEvaluationsTask;

  @Inject
  User user;

  @Inject
  Courseware courseware;

  public ChangeLevelFlow() {
    // The fields must be filled here, before init, which dereferences every task field.
    DomainProvider.getDomainGraph().inject(this);
    setMode(MODES.MODE_ASYNC);
  }

  @Override
  public Flow init() {
    loadLevelTask.initWithData(getData().get("levelId"));
    loadLevelTask.setTag(TaskConstants.LOAD_LEVEL_TASK.getTaskId());
    addTask(loadLevelTask);

    // The enrollment sync gets its own new map that holds only levelId, not the whole flow data,
    // so other keys in getData() do not reach it. For example, data {levelId: L, x: y} gives the
    // task {levelId: L}.
    Map<String, Object> syncEnrollmentTaskParams = new HashMap<>();
    syncEnrollmentTaskParams.put("levelId", getData().get("levelId"));
    syncEnrollmentTask.initWithData(syncEnrollmentTaskParams);
    syncEnrollmentTask.setTag(TaskConstants.PERSIST_ENROLLMENT_TASK.getTaskId());
    addTask(syncEnrollmentTask);

    // The four level-zero tasks and the progress sync are only tagged and queued; this flow makes
    // no initWithData call for them.
    levelZeroLoadHomePageTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_HOME_PAGE_TASK.getTaskId());
    addTask(levelZeroLoadHomePageTask);

    levelZeroLoadUnitTargetsTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK.getTaskId());
    addTask(levelZeroLoadUnitTargetsTask);

    levelZeroLoadCenterClassProgressTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK.getTaskId());
    addTask(levelZeroLoadCenterClassProgressTask);

    levelZeroLoadEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_EVALUATIONS_TASK.getTaskId());
    addTask(levelZeroLoadEvaluationsTask);

    syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
    addTask(syncProgressTask);

    return this;
  }
}
