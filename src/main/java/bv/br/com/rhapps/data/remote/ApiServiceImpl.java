package bv.br.com.rhapps.data.remote;

import b.b.f_2;
import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;

/**
 * Holds one AuthRequest for its whole life, so the same header object goes into every call.
 */
public class ApiServiceImpl implements ApiService {

    // <editor-fold desc="-> Fields" defaultstate="collapsed">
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
        // Returns the held instance itself, which lets callers change its access token in place.
        return authRequest;
    }

    @Override
    public f_2<LoginResponse> login(LoginModels.LoginPayload loginPayload) {
        // Unlike getApps, this chain also passes the login payload before LoginResponse.class.
        return com.d.b_2.b("https://backend.example/rhapp/login")
                .a(authRequest.getHeader())
                .b(loginPayload)
                .a()
                .b(LoginResponse.class);

    }

    @Override
    public f_2<AppsResponse> getApps() {
        return com.d.b_2.a("https://backend.example/rhapp/apps")
                .a(authRequest.getHeader())
                .a()
                .b(AppsResponse.class);
    }
    // </editor-fold>
}
