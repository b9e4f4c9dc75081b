/*
 * Supplies AuthRequest.AuthHeader to Dagger, wrapping whatever string the value provider gives as
 * the Authorization value.
 */
package bv.br.com.rhapps.data.remote;

import bv.br.com.rhapps.data.remote.AuthRequest.AuthHeader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthRequest_AuthHeader_Factory implements Factory<AuthHeader> {
    private final Provider<String> valueProvider;

    public AuthRequest_AuthHeader_Factory(Provider<String> valueProvider) {
        assert valueProvider != null;
        this.valueProvider = valueProvider;
    }

    @Override
    public AuthHeader get() {
        return createAuthHeader();
    }

    public AuthHeader createAuthHeader() {
        // Asks the provider for the string on each call and returns a new header object each time.
        return new AuthHeader(valueProvider.get());
    }

    public static Factory<AuthHeader> create(Provider<String> valueProvider) {
        return new AuthRequest_AuthHeader_Factory(valueProvider);
    }
}
