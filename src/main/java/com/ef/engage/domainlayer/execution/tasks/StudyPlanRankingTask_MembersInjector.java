/*
 * Dagger members injector for StudyPlanRankingTask. It keeps a provider of
 * AbstractStudyPlanUtilities, and when injectMembers is called it takes one instance from that
 * provider and writes it into the task's package-private field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanRankingTask_MembersInjector implements MembersInjector<StudyPlanRankingTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public StudyPlanRankingTask_MembersInjector(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<StudyPlanRankingTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
    return new StudyPlanRankingTask_MembersInjector(studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(StudyPlanRankingTask instance) {
    // Asks the provider once for each task that is injected.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  /**
   * Static, so the field can also be set directly without a provider; it needs the task's package
   * because the field is package-private.
   */
  public static void injectStudyPlanUtilities(StudyPlanRankingTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
