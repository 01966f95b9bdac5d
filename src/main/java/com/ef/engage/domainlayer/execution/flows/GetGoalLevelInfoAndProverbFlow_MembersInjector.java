/*
 * Fills the two Task fields of a GetGoalLevelInfoAndProverbFlow from two providers kept since
 * construction. injectMembers calls get on the study-plan provider and then the proverb provider
 * and assigns directly. The two static setters each set one field, so a caller can place either
 * Task without a provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetGoalLevelInfoAndProverbFlow_MembersInjector
        implements MembersInjector<GetGoalLevelInfoAndProverbFlow> {
    private final Provider<Task> studyPlanInfoTaskProvider;

    /**
     * Supplies the Task for getProverbTask; it comes second in both the constructor and create.
     */
    private final Provider<Task> getProverbTaskProvider;

    public GetGoalLevelInfoAndProverbFlow_MembersInjector(
            Provider<Task> studyPlanInfoTaskProvider,
            Provider<Task> getProverbTaskProvider) {
        this.studyPlanInfoTaskProvider = studyPlanInfoTaskProvider;
        this.getProverbTaskProvider = getProverbTaskProvider;
    }

    public static MembersInjector<GetGoalLevelInfoAndProverbFlow> create(
            Provider<Task> studyPlanInfoTaskProvider,
            Provider<Task> getProverbTaskProvider) {
        // Arguments keep the constructor order, study plan first; swapping them would cross the
        // two fields.
        return new GetGoalLevelInfoAndProverbFlow_MembersInjector(
                studyPlanInfoTaskProvider, getProverbTaskProvider);
    }

    @Override
    public void injectMembers(GetGoalLevelInfoAndProverbFlow instance) {
        // Both providers are queried on every call, so each flow gets fresh get results.
        instance.studyPlanInfoTask = studyPlanInfoTaskProvider.get();
        instance.getProverbTask = getProverbTaskProvider.get();
    }

    /**
     * Sets only studyPlanInfoTask and leaves getProverbTask unchanged.
     */
    public static void injectStudyPlanInfoTask(
            GetGoalLevelInfoAndProverbFlow instance, Task studyPlanInfoTask) {
        instance.studyPlanInfoTask = studyPlanInfoTask;
    }

    public static void injectGetProverbTask(
            GetGoalLevelInfoAndProverbFlow instance, Task getProverbTask) {
        instance.getProverbTask = getProverbTask;
    }
}
