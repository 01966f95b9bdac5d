/*
 * Dagger members injector for RemoveLocalDataTask, holding one provider per injected field: engage
 * user utilities and download progress utilities. injectMembers pulls a value from each provider
 * and writes it through the matching static setter; the component can also call those setters
 * itself.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveLocalDataTask_MembersInjector implements MembersInjector<RemoveLocalDataTask> {
    private final Provider<AbstractEngageUserUtilities> engageUserUtilitiesProvider;
    private final Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider;

    /**
     * Both providers are stored as given; nothing is fetched until injectMembers runs, so
     * construction does not create the utilities.
     */
    public RemoveLocalDataTask_MembersInjector(Provider<AbstractEngageUserUtilities> engageUserUtilitiesProvider, Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider) {
        this.engageUserUtilitiesProvider = engageUserUtilitiesProvider;
        this.downloadProgressUtilitiesProvider = downloadProgressUtilitiesProvider;
    }

    public static MembersInjector<RemoveLocalDataTask> create(Provider<AbstractEngageUserUtilities> engageUserUtilitiesProvider, Provider<AbstractDownloadProgressUtilities> downloadProgressUtilitiesProvider) {
        return new RemoveLocalDataTask_MembersInjector(engageUserUtilitiesProvider, downloadProgressUtilitiesProvider);
    }

    public static void injectDownloadProgressUtilities(RemoveLocalDataTask instance, AbstractDownloadProgressUtilities downloadProgressUtilities) {
        instance.downloadProgressUtilities = downloadProgressUtilities;
    }

    public static void injectEngageUserUtilities(RemoveLocalDataTask instance, AbstractEngageUserUtilities engageUserUtilities) {
        instance.engageUserUtilities = engageUserUtilities;
    }

    @Override
    public void injectMembers(RemoveLocalDataTask instance) {
        // User utilities are set before download progress utilities; the fields are independent,
        // so the order only decides which get() runs first; if the first throws, the second field
        // stays unset.
        injectEngageUserUtilities(instance, engageUserUtilitiesProvider.get());
        injectDownloadProgressUtilities(instance, downloadProgressUtilitiesProvider.get());
    }
}
