/*
 * Fills LocalizationService's fields from seven providers. The three BaseProvider fields, the
 * localization utilities and the user are fetched at once. The two flows are wrapped by
 * DoubleCheck.lazy, so each is built on its first get() and cached after that. The static setters
 * assign the service's protected fields directly, which their shared package permits.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps only providers, so it can inject any number of services, including the singleton
 * getInstance creates.
 */
public final class LocalizationService_MembersInjector implements MembersInjector<LocalizationService> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<Flow> languageChangeFlowProvider;

  private final Provider<Flow> getLocalBlurbFlowProvider;

  private final Provider<User> userProvider;

  /**
   * Stores the seven providers without calling any of them.
   */
  public LocalizationService_MembersInjector(Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Flow> languageChangeFlowProvider, Provider<Flow> getLocalBlurbFlowProvider,
      Provider<User> userProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.languageChangeFlowProvider = languageChangeFlowProvider;
    this.getLocalBlurbFlowProvider = getLocalBlurbFlowProvider;
    this.userProvider = userProvider;
  }

  /**
   * Argument order matters: languageChangeFlowProvider and getLocalBlurbFlowProvider share a type,
   * so swapping them compiles but exchanges the two flows.
   */
  public static MembersInjector<LocalizationService> create(
      Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<Flow> languageChangeFlowProvider, Provider<Flow> getLocalBlurbFlowProvider,
      Provider<User> userProvider) {
    return new LocalizationService_MembersInjector(domainListenerProvider, dataProvider,
        workflowProvider, localizationUtilitiesProvider, languageChangeFlowProvider,
        getLocalBlurbFlowProvider, userProvider);
  }

  public static void injectGetLocalBlurbFlow(LocalizationService instance,
      Lazy<Flow> getLocalBlurbFlow) {
    instance.getLocalBlurbFlow = getLocalBlurbFlow;
  }

  public static void injectLanguageChangeFlow(LocalizationService instance,
      Lazy<Flow> languageChangeFlow) {
    instance.languageChangeFlow = languageChangeFlow;
  }

  public static void injectLocalizationUtilities(LocalizationService instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  /**
   * getAppliedLocale later reads this same object, so it sees the object's state at that time.
   */
  public static void injectUser(LocalizationService instance, User user) {
    instance.user = user;
  }

  @Override
  public void injectMembers(LocalizationService instance) {
    // BaseProvider fields first; if a provider throws, the fields set after it stay null.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    // Two separate Lazy wrappers, one per flow field; neither flow is built during injection.
    injectLanguageChangeFlow(instance, DoubleCheck.lazy(languageChangeFlowProvider));
    injectGetLocalBlurbFlow(instance, DoubleCheck.lazy(getLocalBlurbFlowProvider));
    // If the user provider returns null, getAppliedLocale falls back to ENGLISH instead of
    // failing.
    injectUser(instance, userProvider.get());
  }
}
