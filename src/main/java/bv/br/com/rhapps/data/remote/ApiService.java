package bv.br.com.rhapps.data.remote;

import b.b.f_2;
import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;

public interface ApiService {

    /**
     * Returns the AuthRequest whose header the implementation passes into every call below.
     */
    AuthRequest getAuthRequest();

    f_2<LoginResponse> login(LoginModels.LoginPayload loginPayload);

    f_2<AppsResponse> getApps();
}
