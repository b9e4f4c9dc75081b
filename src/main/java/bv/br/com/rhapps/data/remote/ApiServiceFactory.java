package bv.br.com.rhapps.data.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() makes a new ApiServiceImpl around whatever AuthRequest the provider returns at that
 * moment.
 */
public final class ApiServiceFactory implements Factory<ApiServiceImpl> {
    private final Provider<AuthRequest> authRequestProvider;

    public ApiServiceFactory(Provider<AuthRequest> authRequestProvider) {
        // Checked only when assertions are enabled.
        assert authRequestProvider != null;
        this.authRequestProvider = authRequestProvider;
    }

    @Override
    public ApiServiceImpl get() {
        return createApiService();
    }

    public ApiServiceImpl createApiService() {
        return new ApiServiceImpl(authRequestProvider.get());
    }

    public static Factory<ApiServiceImpl> create(Provider<AuthRequest> authRequestProvider) {
        return new ApiServiceFactory(authRequestProvider);
    }
}
