/*
 * The remote API contract: login and the app list each return an RxJava Single that emits one
 * parsed response or an error. The shared AuthRequest is exposed for callers that need its header
 * or credentials.
 */
package bv.br.com.rhapps.data.remote;

import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.data.remote.model.LoginModels;
import bv.br.com.rhapps.data.remote.model.LoginResponse;

import io.reactivex.Single;

public interface ApiService {

    AuthRequest getAuthRequest();

    Single<LoginResponse> login(LoginModels.LoginPayload loginPayload);

    Single<AppsResponse> getApps();
}
