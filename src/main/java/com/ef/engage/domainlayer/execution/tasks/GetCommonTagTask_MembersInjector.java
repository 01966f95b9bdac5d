/*
 * Sets the courseware utilities field of a GetCommonTagTask for Dagger: create wraps one provider,
 * and injectMembers draws a value from it on each call and assigns it through the static setter.
 * The field is protected, and the setter reaches it because this class sits in the same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCommonTagTask_MembersInjector implements MembersInjector<GetCommonTagTask> {
    private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

    public GetCommonTagTask_MembersInjector(Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {
        this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    }

    public static MembersInjector<GetCommonTagTask> create(Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {
        return new GetCommonTagTask_MembersInjector(coursewareUtilitiesProvider);
    }

    @Override
    public void injectMembers(GetCommonTagTask instance) {
        injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    }

    public static void injectCoursewareUtilities(GetCommonTagTask instance, AbstractCoursewareUtilities coursewareUtilities) {
        instance.coursewareUtilities = coursewareUtilities;
    }
}
