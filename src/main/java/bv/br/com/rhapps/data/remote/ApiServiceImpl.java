/*
 * Sends the two backend requests through Rx2AndroidNetworking and turns their JSON replies into
 * response objects. Both requests attach the header object held by the injected AuthRequest, and
 * each builds its URL from a base that can be overridden by a system property.
 */
package bv.br.com.rhapps.data.remote;

import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Single;

public class ApiServiceImpl implements ApiService {

    // <editor-fold desc="-> Fields" defaultstate="collapsed">
    /**
     * The system property that points the app at another backend, such as a local one.
     */
    public static final String BASE_URL_PROPERTY = "rhapps.backend.url";

    /**
     * Holds the header and credentials shared by every request this service sends.
     */
    private AuthRequest authRequest;
    // </editor-fold>

    // <editor-fold desc="-> Constructors" defaultstate="collapsed">
    public ApiServiceImpl(AuthRequest authRequest) {
        this.authRequest = authRequest;
    }
    // </editor-fold>

    // <editor-fold desc="-> Public methods" defaultstate="collapsed">
    @Override
    public AuthRequest getAuthRequest() {
        return authRequest;
    }

    @Override
    public Single<LoginResponse> login(LoginModels.LoginPayload loginPayload) {
        // Posts the payload as a JSON body to the login path. The header comes from AuthRequest's
        // AuthHeader, whose field is named "Authorization" for serialization.
        return Rx2AndroidNetworking.post(baseUrl() + "/rhapp/login")
                .addHeaders(authRequest.getHeader())
                .addApplicationJsonBody(loginPayload)
                .build()
                .getObjectSingle(LoginResponse.class);

    }

    @Override
    public Single<AppsResponse> getApps() {
        // A GET with no body; it uses the same header object as login.
        return Rx2AndroidNetworking.get(baseUrl() + "/rhapp/apps")
                .addHeaders(authRequest.getHeader())
                .build()
                .getObjectSingle(AppsResponse.class);
    }

    private static String baseUrl() {
        // Read on every request, so changing the property at runtime affects the next call.
        // Without it set, a built-in default base URL is used.
        return System.getProperty(BASE_URL_PROPERTY, "https://backend.example");
    }
    // </editor-fold>
}
