/*
 * Assembles an AuthRequest for Dagger from two providers, one for the header and one for the
 * credentials. It supplies the AuthRequest that ApiServiceImpl_Factory's provider hands to the
 * service.
 */
package bv.br.com.rhapps.data.remote;

import bv.br.com.rhapps.data.remote.AuthRequest.AuthHeader;
import bv.br.com.rhapps.data.remote.AuthRequest.Credentials;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthRequest_Factory implements Factory<AuthRequest> {
    private final Provider<AuthHeader> authHeaderProvider;

    private final Provider<Credentials> credentialsProvider;

    public AuthRequest_Factory(
            Provider<AuthHeader> authHeaderProvider, Provider<Credentials> credentialsProvider) {
        // Like the other factories, these checks run only with assertions enabled.
        assert authHeaderProvider != null;
        this.authHeaderProvider = authHeaderProvider;
        assert credentialsProvider != null;
        this.credentialsProvider = credentialsProvider;
    }

    @Override
    public AuthRequest get() {
        return createAuthRequest();
    }

    public AuthRequest createAuthRequest() {
        // The header provider is asked first, then the credentials provider. Whether two
        // AuthRequests share the same parts depends on those providers' scoping, since this method
        // itself always builds a new AuthRequest.
        return new AuthRequest(authHeaderProvider.get(), credentialsProvider.get());
    }

    public static Factory<AuthRequest> create(
            Provider<AuthHeader> authHeaderProvider, Provider<Credentials> credentialsProvider) {
        return new AuthRequest_Factory(authHeaderProvider, credentialsProvider);
    }
}
