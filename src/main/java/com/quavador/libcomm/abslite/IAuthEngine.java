/*
 * Authorises the device: init takes the config, doAuth reports through a listener, and the query
 * methods give status, parameters and device identity.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.auth.DdsAuthConfig;

/**
 * Device authorisation engine.
 */
public interface IAuthEngine {
    void init(DdsAuthConfig config);

    void doAuth(AIAuthListener listener);

    boolean isAuthorized();

    String getAuthParams(String key);

    String getDeviceId();

    String getDeviceName();

    /**
     * Both callbacks default to doing nothing, so a listener overrides only what it needs.
     */
    interface AIAuthListener {
        default void onSuccess() {
        }

        default void onFailure(String errId, String error) {
        }
    }
}
