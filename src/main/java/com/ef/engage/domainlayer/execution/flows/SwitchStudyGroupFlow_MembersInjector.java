/*
 * Fills SwitchStudyGroupFlow's two Task fields through Dagger's MembersInjector. Each
 * injectMembers call asks the switch-group provider and then the study-plan-overall provider for a
 * Task, and passes each Task to its static inject method, which assigns the package-visible field
 * directly.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchStudyGroupFlow_MembersInjector
    implements MembersInjector<SwitchStudyGroupFlow> {
  private final Provider<Task> switchStudyGroupProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  public SwitchStudyGroupFlow_MembersInjector(
      Provider<Task> switchStudyGroupProvider, Provider<Task> studyPlanOverallTaskProvider) {
    this.switchStudyGroupProvider = switchStudyGroupProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
  }

  public static MembersInjector<SwitchStudyGroupFlow> create(
      Provider<Task> switchStudyGroupProvider, Provider<Task> studyPlanOverallTaskProvider) {
    return new SwitchStudyGroupFlow_MembersInjector(
        switchStudyGroupProvider, studyPlanOverallTaskProvider);
  }

  @Override
  public void injectMembers(SwitchStudyGroupFlow instance) {
    injectSwitchStudyGroup(instance, switchStudyGroupProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
  }

  public static void injectSwitchStudyGroup(
      SwitchStudyGroupFlow instance, Task switchStudyGroup) {
    instance.switchStudyGroup = switchStudyGroup;
  }

  public static void injectStudyPlanOverallTask(
      SwitchStudyGroupFlow instance, Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }
}
