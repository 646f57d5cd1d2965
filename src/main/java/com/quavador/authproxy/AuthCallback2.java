/*
 * Handles the result of a verify request made through AuthManager2. Both callbacks first stop the
 * in-flight request. Non-trial profiles hand the failure or response to the manager's shared
 * handlers. Trial profiles fall back to registration: a successful reply with a body starts
 * registration, and anything else resets the register task, marks the session unauthorized and
 * submits a fresh register request.
 */
package com.quavador.authproxy;

import android.text.TextUtils;

import com.quavador.auth.ProfileState;
import com.quavador.common.Log;
import com.quavador.net.Call;
import com.quavador.net.Callback;
import com.quavador.net.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AuthCallback2 implements Callback {
    public final AuthManager2 authManager;

    public AuthCallback2(AuthManager2 authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AuthManager2.stopRequest(authManager);
        if (AuthManager2.getProfileState(authManager).getAuthType() != ProfileState.AUTH_TYPE.TRIAL) {
            AuthManager2.handleError(authManager, e, false);
        } else {
            // request failed, register again
            AuthManager2.getRegisterTask(authManager).reset();
            AuthManager2.getSession(authManager).setAuthorized(false);
            // The request is built only after reset, so it comes from the cleared task state.
            AuthManager2.submitRequest(authManager, AuthManager2.getRegisterTask(authManager).buildRequest(true, null));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        AuthManager2.stopRequest(authManager);
        if (AuthManager2.getProfileState(authManager).getAuthType() != ProfileState.AUTH_TYPE.TRIAL) {
            // The "VERIFY" tag tells the shared handler which request this response belongs to.
            AuthManager2.handleResponse(authManager, response, "VERIFY");
        } else {
            String responseBody = response.bodyString();
            // An HTTP 200 with an empty body still counts as a failure and goes to the re-register
            // path.
            if (response.code() == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(responseBody)) {
                Log.d("AuthProxy", "verify response->" + responseBody);
                Log.d("AuthProxy", "first register url: " + AuthManager2.getRegisterUrl(authManager));
                AuthManager2.startRegister(authManager);
            } else {
                // other error, request auth again
                AuthManager2.getRegisterTask(authManager).reset();
                AuthManager2.getSession(authManager).setAuthorized(false);
                AuthManager2.submitRequest(authManager, AuthManager2.getRegisterTask(authManager).buildRequest(true, null));
            }
        }
    }
}
