/*
 * Dagger members injector that fills a CouponServices: the BaseProvider fields through
 * BaseProvider_MembersInjector, the two flow fields as Lazy wrappers and the user directly. It
 * holds only Providers, so no dependency is created until injectMembers is called, and every call
 * builds new Lazy wrappers for the instance it fills.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CouponServices_MembersInjector implements MembersInjector<CouponServices> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<Flow> getCouponsFlowProvider;

  private final Provider<Flow> setCouponsShownFlowProvider;

  private final Provider<User> userProvider;

  /**
   * Both flow providers share the type Provider<Flow>, so swapping them here or in create would
   * compile yet wire the get and set flows to each other's bindings.
   */
  public CouponServices_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Flow> getCouponsFlowProvider,
      Provider<Flow> setCouponsShownFlowProvider,
      Provider<User> userProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.getCouponsFlowProvider = getCouponsFlowProvider;
    this.setCouponsShownFlowProvider = setCouponsShownFlowProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<CouponServices> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Flow> getCouponsFlowProvider,
      Provider<Flow> setCouponsShownFlowProvider,
      Provider<User> userProvider) {
    return new CouponServices_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        getCouponsFlowProvider,
        setCouponsShownFlowProvider,
        userProvider);
  }

  @Override
  public void injectMembers(CouponServices instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // Each flow gets its own DoubleCheck, so getCoupons and setCouponsShown build separate Flows,
    // each once per service instance.
    injectGetCouponsFlow(instance, DoubleCheck.lazy(getCouponsFlowProvider));
    injectSetCouponsShownFlow(instance, DoubleCheck.lazy(setCouponsShownFlowProvider));
    // Resolved once here; CouponServices reads enrollment from this object on each getCoupons.
    injectUser(instance, userProvider.get());
  }

  public static void injectGetCouponsFlow(
      CouponServices instance, Lazy<Flow> getCouponsFlow) {
    // Same-package assignment to a protected field; both classes must stay in one package.
    instance.getCouponsFlow = getCouponsFlow;
  }

  public static void injectSetCouponsShownFlow(
      CouponServices instance, Lazy<Flow> setCouponsShownFlow) {
    instance.setCouponsShownFlow = setCouponsShownFlow;
  }

  public static void injectUser(CouponServices instance, User user) {
    instance.user = user;
  }
}
