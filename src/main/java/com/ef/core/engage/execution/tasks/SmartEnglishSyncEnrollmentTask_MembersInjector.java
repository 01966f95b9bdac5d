/*
 * Dagger members injector for SmartEnglishSyncEnrollmentTask that covers both its own fields and
 * those it inherits from SyncEnrollmentTask. It holds one provider per field, nine in all;
 * injectMembers first fills the six inherited fields through SyncEnrollmentTask_MembersInjector's
 * static setters, then the three declared in the subclass through the setters here. The component
 * may also call the static setters directly.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartEnglishSyncEnrollmentTask_MembersInjector implements MembersInjector<SmartEnglishSyncEnrollmentTask> {
  /**
   * The first six providers feed fields declared in SyncEnrollmentTask; the last three feed fields
   * declared in the subclass.
   */
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  private final Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider;

  private final Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider;

  private final Provider<DomainListener> domainListenerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers. Each provider has a
   * distinct type, so a mis-ordered argument fails to compile.
   */
  public SmartEnglishSyncEnrollmentTask_MembersInjector(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<User> userProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider,
      Provider<DomainListener> domainListenerProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
    this.userProvider = userProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.enrollmentChangeHandlerProvider = enrollmentChangeHandlerProvider;
    this.enrollmentSyncHandlerProvider = enrollmentSyncHandlerProvider;
    this.domainListenerProvider = domainListenerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SmartEnglishSyncEnrollmentTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Courseware> coursewareProvider,
      Provider<User> userProvider,
      Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractEnrollmentChangeHandler> enrollmentChangeHandlerProvider,
      Provider<AbstractEnrollmentSyncHandler> enrollmentSyncHandlerProvider,
      Provider<DomainListener> domainListenerProvider) {
    return new SmartEnglishSyncEnrollmentTask_MembersInjector(
        userUtilitiesProvider, coursewareProvider, userProvider, enrollmentUtilitiesProvider, coursewareUtilitiesProvider, localizationUtilitiesProvider, enrollmentChangeHandlerProvider, enrollmentSyncHandlerProvider, domainListenerProvider);
  }

  /**
   * Sets the field the subclass uses in afterSync to post EnrollmentSyncEvent on the bus.
   */
  public static void injectDomainListener(SmartEnglishSyncEnrollmentTask instance,
      DomainListener domainListener) {
    instance.domainListener = domainListener;
  }

  /**
   * Sets the protected handler whose preEnrollmentChange runs in beforeSync and whose
   * postEnrollmentChange result becomes afterSync's success data.
   */
  public static void injectEnrollmentChangeHandler(SmartEnglishSyncEnrollmentTask instance,
      AbstractEnrollmentChangeHandler enrollmentChangeHandler) {
    instance.enrollmentChangeHandler = enrollmentChangeHandler;
  }

  public static void injectEnrollmentSyncHandler(SmartEnglishSyncEnrollmentTask instance,
      AbstractEnrollmentSyncHandler enrollmentSyncHandler) {
    // Assigns the field directly; the value is stored as given.
    instance.enrollmentSyncHandler = enrollmentSyncHandler;
  }

  @Override
  public void injectMembers(SmartEnglishSyncEnrollmentTask instance) {
    // Inherited fields are filled before the subclass's own, as Dagger injects supertype members
    // first; each provider's get() is called once per injection.
    SyncEnrollmentTask_MembersInjector.injectUserUtilities(instance, userUtilitiesProvider.get());
    // courseware is the inherited field that isStartNextTask reads to get the active level id.
    SyncEnrollmentTask_MembersInjector.injectCourseware(instance, coursewareProvider.get());
    SyncEnrollmentTask_MembersInjector.injectUser(instance, userProvider.get());
    SyncEnrollmentTask_MembersInjector.injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    SyncEnrollmentTask_MembersInjector.injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    SyncEnrollmentTask_MembersInjector.injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
    // The subclass's own three fields follow; their order among themselves does not matter, since
    // each setter writes a single independent field.
    injectEnrollmentChangeHandler(instance, enrollmentChangeHandlerProvider.get());
    injectEnrollmentSyncHandler(instance, enrollmentSyncHandlerProvider.get());
    injectDomainListener(instance, domainListenerProvider.get());
  }
}
