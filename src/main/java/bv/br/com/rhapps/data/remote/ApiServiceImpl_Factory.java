/*
 * Gives Dagger an ApiServiceImpl built from an AuthRequest provider, either directly or through
 * the static create().
 */
package bv.br.com.rhapps.data.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiServiceImpl_Factory implements Factory<ApiServiceImpl> {
    private final Provider<AuthRequest> authRequestProvider;

    public ApiServiceImpl_Factory(Provider<AuthRequest> authRequestProvider) {
        assert authRequestProvider != null;
        this.authRequestProvider = authRequestProvider;
    }

    @Override
    public ApiServiceImpl get() {
        return createApiService();
    }

    public ApiServiceImpl createApiService() {
        // Builds a new service on each call, pulling an AuthRequest from the provider each time.
        return new ApiServiceImpl(authRequestProvider.get());
    }

    public static Factory<ApiServiceImpl> create(Provider<AuthRequest> authRequestProvider) {
        return new ApiServiceImpl_Factory(authRequestProvider);
    }
}
