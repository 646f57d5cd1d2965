/*
 * Turns the auth engine's result callbacks into auth-finish messages published on the owning
 * proxy's bus client. Both callbacks read the client through AuthProxy.getBusClient at call time.
 * While it is null they drop the result with only a warning.
 */
package com.quavador.auth2;

import com.quavador.bus2.BusLog;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.bus.publish.LocalTopicUtil;

public class AuthEngineListener implements IAuthEngine.AIAuthListener {
    public final AuthProxy owner;

    public AuthEngineListener(AuthProxy self) {
        owner = self;
    }

    @Override
    public void onFailure(String errorId, String message) {
        BusLog.info(AuthProxy.getTag(), "auth onFailure errCode = " + errorId + ", errorInfo = " + message);
        if (AuthProxy.getBusClient(owner) == null) {
            BusLog.warn(AuthProxy.getTag(), "mBc is null, return...");
            return;
        }
        // A null mapping means the engine id is not in AuthErrorMapper's table, so the engine's
        // own id and message are published unchanged.
        AuthErrorMapper.AuthErrorCode errorCode = AuthErrorMapper.mapErrorCode(errorId);
        if (errorCode == null) {
            LocalTopicUtil.publishAuthFinish(AuthProxy.getBusClient(owner), "failed", errorId, message);
        } else {
            LocalTopicUtil.publishAuthFinish(AuthProxy.getBusClient(owner), "failed", errorCode.getId(), errorCode.getDescription());
        }
    }

    @Override
    public void onSuccess() {
        BusLog.debug(AuthProxy.getTag(), "auth onSuccess");
        if (AuthProxy.getBusClient(owner) == null) {
            BusLog.warn(AuthProxy.getTag(), "mBc is null, return...");
            return;


        }
        LocalTopicUtil.publishAuthFinish(AuthProxy.getBusClient(owner), "success", "", "");
    }
}
