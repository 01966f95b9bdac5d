/*
 * Fills a CoursewareUtilities instance from five providers: the three fields it inherits from
 * BaseProvider (domain listener, data provider and workflow executor), then its own user and
 * courseware fields. injectMembers gets a value from each provider on every call. The inherited
 * fields are written through BaseProvider's injector, and the class's own fields through the
 * static helpers here. create is a static factory that takes the same five providers as the
 * constructor.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursewareUtilities_MembersInjector implements MembersInjector<CoursewareUtilities> {
    private final Provider<DomainListener> domainListenerProvider;

    private final Provider<IDataProvider> dataProvider;

    private final Provider<AbstractWorkflowExecutor> workflowProvider;

    private final Provider<User> userProvider;

    private final Provider<Courseware> coursewareProvider;

    public CoursewareUtilities_MembersInjector(Provider<DomainListener> domainListenerProvider,
        Provider<IDataProvider> dataProvider,
        Provider<AbstractWorkflowExecutor> workflowProvider,
        Provider<User> userProvider,
        Provider<Courseware> coursewareProvider) {  
        this.domainListenerProvider = domainListenerProvider;
        this.dataProvider = dataProvider;
        this.workflowProvider = workflowProvider;
        this.userProvider = userProvider;
        this.coursewareProvider = coursewareProvider;
    }

    @Override
    public void injectMembers(CoursewareUtilities instance) {  
        // Base-class fields are set before the subclass fields. Nothing in the sequence reads a
        // field it writes, so the order only groups the writes.
        BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
        injectUser(instance, userProvider.get());
        injectCourseware(instance, coursewareProvider.get());
    }

    public static MembersInjector<CoursewareUtilities> create(Provider<DomainListener> domainListenerProvider,
        Provider<IDataProvider> dataProvider,
        Provider<AbstractWorkflowExecutor> workflowProvider,
        Provider<User> userProvider,
        Provider<Courseware> coursewareProvider) {  
        return new CoursewareUtilities_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider);
    }

    public static void injectUser(CoursewareUtilities instance, User user) {
        // A direct assignment that needs user to stay non-private.
        instance.user = user;
    }

    public static void injectCourseware(CoursewareUtilities instance, Courseware courseware) {
        // A direct assignment that needs courseware to stay non-private.
        instance.courseware = courseware;
    }
}
