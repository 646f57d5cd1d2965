/*
 * Bus node named "local_auth" that exposes device authentication over a message bus. onJoin takes
 * the bus client, subscribes to the start topics and RPC paths, and hands the client to the
 * AuthProxy singleton, the push service and the updater. onMessage starts authentication or an
 * update, and onCall answers profile-validity, device-name and device-info queries and takes new
 * access tokens. onExit unsubscribes, releases the modules and sets the push service and updater
 * fields to null.
 */
package com.quavador.auth;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.LocalTopicUtil;
import com.quavador.push.PushService;
import com.quavador.text.StringUtils;
import com.quavador.update.DuiCoreUpdater;

import java.io.PrintWriter;

/**
 * 提供SDK鉴权服务
 */
public class AuthNode extends BaseNode {

    public static final String TAG = LogTags.authTag("AuthNode");

    public PushService pushServer = new PushService();
    public DuiCoreUpdater updateParams = new DuiCoreUpdater();


    /**
     * Assigned in onJoin and cleared in onExit; setAccessToken publishes through it, so tokens
     * must arrive while the node is joined.
     */
    public BusClient busClient;
    /**
     * Each entry here needs a matching case in onMessage, otherwise the message is received but
     * ignored.
     */
    public String[] topics = {"local_auth.start",
            "local_update.start",
            "sys.kernel.ready"};
    /**
     * Each entry here needs a matching case in onCall, otherwise the call returns the default
     * empty result.
     */
    public String[] callPaths = {"/local_auth/check_profile_valid",
            "/local_auth/device/name",
            "/local_auth/update_access_token",
            "/local_auth/device/info",
    };

    @Override
    public String getName() {
        return "local_auth";
    }

    private void updateToken(String token) {
        // Logs only the token length, 0 for null, never its content.
        BusLog.info(TAG, "updateToken, length = " + (token == null ? 0 : token.length()));
        setAccessToken(token);
    }

    /**
     * Stores the token in local keys, publishes it on the bus, then passes it to the push service,
     * so local readers and bus subscribers see the same value.
     */
    private void setAccessToken(String value) {
        LocalKeysUtil.getInstance().setValue("/local_keys/auth/access_token", (Object) value);
        LocalTopicUtil.publishAccessToken(busClient, value);
        pushServer.setAccessToken(value);
    }

    private void attachBus() {
        AuthProxy.getInstance().init(busClient);
        pushServer.start(busClient);
        updateParams.setBusClient(busClient);
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // busClient must be set before attachBus, because attachBus hands this field to each
        // module.
        busClient = getBusClient();
        busClient.subscribe(topics);
        busClient.subscribeCall(callPaths);
        attachBus();
    }

    @Override
    public void onExit() {
        super.onExit();
        // Guards against exit without a prior join; releaseModules still runs either way.
        if (busClient != null) {
            busClient.unsubscribe(topics);
            busClient.unsubscribeCall(callPaths);
            busClient = null;
        }
        releaseModules();
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        BusLog.debug(TAG, "topic = " + topic);
        switch (topic) {
            case "local_auth.start":
                AuthProxy.getInstance().startAuth();
                break;
            case "local_update.start":
                updateParams.start();
                break;
            // Accepted but does nothing; topics without a case fall through the same way.
            case "sys.kernel.ready":
                break;
        }
    }

    @Override
    public BusClient.RPCResult onCall(String path, Object... args) throws Exception {
        StringUtils.logConcat("url = ", path, TAG);
        // The first argument is cast to String, so a non-String value throws ClassCastException;
        // with no arguments the token is "".
        String token = args.length > 0 ? (String) args[0] : "";
        // Default empty result, returned unchanged for update_access_token and for any path
        // without a case.
        BusClient.RPCResult result = new BusClient.RPCResult("");
        String res = "";
        switch (path) {
            case "/local_auth/check_profile_valid":
                // Appending the boolean to "" gives the text "true" or "false".
                res += AuthProxy.getInstance().isAuthorized();
                result = new BusClient.RPCResult(res);
                break;
            case "/local_auth/device/name":
                res = AuthProxy.getInstance().getDeviceName();
                result = new BusClient.RPCResult(res);
                break;
            case "/local_auth/update_access_token":
                updateToken(token);
                break;
            case "/local_auth/device/info":
                res = AuthProxy.getInstance().getDeviceInfo();
                result = new BusClient.RPCResult(res);
                break;
        }
        return result;
    }

    /**
     * 输出鉴权相关的状态信息
     */
    @Override
    public void dump(PrintWriter writer) {
        // Prints one tab-separated line each for the auth server, profile path, push server URL
        // and updater config.
        writer.println(StringUtils.builder("auth_server:\t").append(AuthProxy.getInstance().getAuthServer()).toString());
        writer.println("profile path:\t" + AuthProxy.getInstance().configLoader.authConfig.profilePath);
        writer.println("pushServer:\t" + pushServer.getServerUrl());
        writer.println("updateParams:\t" + updateParams.getConfigString());
    }

    private void releaseModules() {
        // AuthProxy is released on every exit; the null checks below mean a second release skips
        // modules already cleared.
        AuthProxy.getInstance().release();
        if (pushServer != null) {
            pushServer.release();
            pushServer = null;
        }
        if (updateParams != null) {
            updateParams.cleanNotFinished();
            updateParams = null;
        }
    }
}
