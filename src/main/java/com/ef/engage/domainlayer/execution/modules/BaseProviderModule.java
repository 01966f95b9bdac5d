/*
 * Supplies the domain layer's shared objects to Dagger: configuration, model objects, a domain
 * listener, a data provider and a workflow executor. The Android context and BaasConfig are given
 * to the constructor, and the data provider is built from both. Each provider method is marked
 * @Singleton, so a component of that scope creates each object at most once.
 */
package com.ef.engage.domainlayer.execution.modules;

import android.content.Context;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.DataProvider;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.WorkflowExecutor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BaseProviderModule {
    protected Context context;
    protected BaasConfig domain;

    public BaseProviderModule(Context context, BaasConfig domain){
        this.context = context;
        this.domain = domain;
    }

    /**
     * Returns the same BaasConfig given to the constructor, without creating a new one.
     */
    @Provides @Singleton BaasConfig providesDomain() {
        return domain;
    }

    @Provides @Singleton Certification providesCertification() {
        return new Certification();
    }

    @Provides @Singleton Courseware providesCourseware() {
        return new Courseware();
    }

    @Provides @Singleton DomainListener providesDomainListener() {
        return new DomainListener();
    }

    @Provides @Singleton User providesUser() {
        return new User();
    }

    /**
     * Builds the concrete DataProvider from the stored context and configuration, and exposes it
     * only as IDataProvider.
     */
    @Provides @Singleton IDataProvider providesDataProvider() {
        return new DataProvider(context, domain);
    }

    /**
     * Binds the abstract executor type to the concrete WorkflowExecutor.
     */
    @Provides @Singleton AbstractWorkflowExecutor providesWorkflowProvider() {
        return new WorkflowExecutor();
    }
}
