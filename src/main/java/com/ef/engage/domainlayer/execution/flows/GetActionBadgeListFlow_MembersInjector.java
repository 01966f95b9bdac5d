/*
 * Fills the two Task fields of a GetActionBadgeListFlow from two providers stored at construction.
 * injectMembers calls get on the badge-list provider and then the achievement provider, assigning
 * the fields directly. The two static setters set one field each, letting a caller assign either
 * Task without going through a provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetActionBadgeListFlow_MembersInjector
        implements MembersInjector<GetActionBadgeListFlow> {
    private final Provider<Task> getActionBadgeListTaskProvider;

    /**
     * Supplies the Task that ends up in getUserAchievementInfoTask; it is second in both the
     * constructor and create.
     */
    private final Provider<Task> getUserAchievementInfoTaskProvider;

    public GetActionBadgeListFlow_MembersInjector(
            Provider<Task> getActionBadgeListTaskProvider,
            Provider<Task> getUserAchievementInfoTaskProvider) {
        this.getActionBadgeListTaskProvider = getActionBadgeListTaskProvider;
        this.getUserAchievementInfoTaskProvider = getUserAchievementInfoTaskProvider;
    }

    public static MembersInjector<GetActionBadgeListFlow> create(
            Provider<Task> getActionBadgeListTaskProvider,
            Provider<Task> getUserAchievementInfoTaskProvider) {
        // Arguments follow the constructor order, badge list first, so swapping them would put
        // each Task into the other field.
        return new GetActionBadgeListFlow_MembersInjector(
                getActionBadgeListTaskProvider, getUserAchievementInfoTaskProvider);
    }

    @Override
    public void injectMembers(GetActionBadgeListFlow instance) {
        // Both providers are queried on every call, so each injected flow gets its own get
        // results.
        instance.getActionBadgeListTask = getActionBadgeListTaskProvider.get();
        instance.getUserAchievementInfoTask = getUserAchievementInfoTaskProvider.get();
    }

    public static void injectGetActionBadgeListTask(
            GetActionBadgeListFlow instance, Task getActionBadgeListTask) {
        instance.getActionBadgeListTask = getActionBadgeListTask;
    }

    public static void injectGetUserAchievementInfoTask(
            GetActionBadgeListFlow instance, Task getUserAchievementInfoTask) {
        instance.getUserAchievementInfoTask = getUserAchievementInfoTask;
    }
}
