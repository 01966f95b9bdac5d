/*
 * Wraps a passed-unit achievement task in an asynchronous flow. The constructor injects the task
 * from the domain graph and sets async mode. init tags the task, gives it one entry from the
 * flow's data and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetPassedUnitAchievementFlow extends Flow {
    /**
     * Key under which callers must store the passed unit id in the flow's data; init reads it by
     * this name.
     */
    public static String PASSED_UNIT_ID = "passedUnitId";

    @Inject
    @Named("getPassedUnitAchievementTask")
    Task getPassedUnitAchievementTask;

    public GetPassedUnitAchievementFlow() {
        DomainProvider.getDomainGraph().inject(GetPassedUnitAchievementFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        getPassedUnitAchievementTask.setTag(TaskConstants.GET_PASSED_UNIT_ACHIEVEMENT.getTaskId());
        // Only the value under PASSED_UNIT_ID reaches the task, not the whole data map.
        getPassedUnitAchievementTask.initWithData(getData().get(PASSED_UNIT_ID));
        addTask(getPassedUnitAchievementTask);
        return this;
    }
}
