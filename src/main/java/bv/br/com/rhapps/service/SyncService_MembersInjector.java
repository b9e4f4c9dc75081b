/*
 * Fills SyncService's package-private dataManager field directly from a provider, which is why
 * that field cannot be private.
 */
package bv.br.com.rhapps.service;

import bv.br.com.rhapps.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies SyncService.dataManager from the provider.
 */
public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
    private final Provider<DataManager> dataManagerProvider;

    public SyncService_MembersInjector(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<SyncService> create(Provider<DataManager> dataManagerProvider) {
        return new SyncService_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(SyncService instance) {
        // A null instance fails here with a clear message before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection, so whether one DataManager is shared depends
        // on its scope.
        instance.dataManager = dataManagerProvider.get();
    }
}
