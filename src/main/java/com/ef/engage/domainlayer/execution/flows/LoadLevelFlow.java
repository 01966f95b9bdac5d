/*
 * Builds the flow that loads a level. The constructor pulls every dependency from the domain graph
 * and switches the flow to asynchronous mode. init then sets up the tasks and queues seven of them
 * in a fixed order: first the level task, fed the "levelId" entry of the flow data, then four
 * level-zero tasks, then the progress task, and last the static badge info task. Each queued task
 * is tagged with its TaskConstants id before it is added. init returns the flow itself.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadLevelFlow extends Flow {
    @Inject
    @Named("loadLevel")
    Task loadLevelTask;

    @Inject
    @Named("loadProgress")
    Task loadProgressTask;

    @Inject
    @Named("levelZeroLoadUnitTargetsTask")
    Task levelZeroLoadUnitTargetsTask;

    @Inject
    @Named("levelZeroLoadCenterClassProgressTask")
    Task levelZeroLoadCenterClassProgressTask;
    @Inject
    @Named("levelZeroLoadHomePageTask")
    Task levelZeroLoadHomePageTask;
    @Inject
    @Named("levelZeroLoadEvaluationsTask")
    Task levelZeroLoadEvaluationsTask;
    @Inject
    User user;
    @Inject
    @Named("getStaticBadgeInfoListTask")
    Task getStaticBadgeInfoListTask;
    @Inject
    Courseware courseware;

    public LoadLevelFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Load level task
        loadLevelTask.initWithData(getData().get("levelId"));
        loadLevelTask.setTag(TaskConstants.LOAD_LEVEL_TASK.getTaskId());
        addTask(loadLevelTask);

        // unit targets task
        levelZeroLoadUnitTargetsTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK.getTaskId());
        addTask(levelZeroLoadUnitTargetsTask);
        // home page task
        levelZeroLoadHomePageTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_HOME_PAGE_TASK.getTaskId());
        addTask(levelZeroLoadHomePageTask);
        // center class progress task
        levelZeroLoadCenterClassProgressTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK.getTaskId());
        addTask(levelZeroLoadCenterClassProgressTask);
        // evaluation task
        levelZeroLoadEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_LOAD_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroLoadEvaluationsTask);
        // progress task
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        addTask(loadProgressTask);
        // static badge info task
        getStaticBadgeInfoListTask.initWithData(false);
        getStaticBadgeInfoListTask.setTag(TaskConstants.GET_STATIC_BADGE_INFO_TASK.getTaskId());
        addTask(getStaticBadgeInfoListTask);

        // Returning this lets a caller chain construction and setup, for example new
        // LoadLevelFlow().init().
        return this;
    }
}
