/*
 * Adapts the SDK's initialization callback to an auth listener: error passes its id and message to
 * onFailure, and success calls onSuccess with no arguments.
 */
package com.quavador.engine;

import com.quavador.DUILiteSDK;
import com.quavador.libcomm.abslite.IAuthEngine;

public class AuthInitListener implements DUILiteSDK.InitListener {
    public final AuthEngineImpl owner;
    public final IAuthEngine.AIAuthListener listener;

    public AuthInitListener(AuthEngineImpl owner, IAuthEngine.AIAuthListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void error(String id, String error) {
        listener.onFailure(id, error);
    }

    @Override
    public void success() {
        listener.onSuccess();
    }
}
