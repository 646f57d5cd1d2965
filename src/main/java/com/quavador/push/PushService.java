/*
 * Keeps a push connection open for the device. start exits early unless USE_PUSH is true;
 * otherwise it stores the bus client, loads the access token and connects. createConnection builds
 * the URL from the server address, the device name, product id, alias key and token, and connects
 * with the listener built around this service. The static connect and scheduleReconnect helpers
 * let outside code connect at once or after a delay through a ReconnectTask. release drops the
 * connection, after which any later connect attempt returns without doing anything.
 */
package com.quavador.push;

import android.text.TextUtils;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIScheduleExecutor;
import com.quavador.local.LocalKeysUtil;
import com.quavador.pushclient.PushClient;
import com.quavador.pushclient.PushClientListener;
import com.quavador.util.StringUtils;

import java.util.concurrent.TimeUnit;

public class PushService {

    public AIScheduleExecutor scheduler = AIScheduleExecutor.getInstance();
    /**
     * Set to null by release; createConnection checks for that and gives up quietly.
     */
    public PushClient connection = new PushClient();
    public PushClientListener listener = new PushListener(this);
    /**
     * Set only by start, and only when USE_PUSH is true; until then getBusClient returns null.
     */
    public BusClient busClient;
    public String serverUrl;
    public static final String TAG = LogTags.authTag("PushProxy");
    /**
     * Read each time the URL is built, so a value passed to setAccessToken takes effect on the
     * next connect without reconnecting now.
     */
    public String accessToken;

    public PushService() {
        serverUrl = PlayerConfig.getInstance().getProperty("PUSH_SERVER");
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = "wss://push.voice.example/push/v1";
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static void connect(PushService service) {
        service.createConnection();
    }

    public static BusClient getBusClient(PushService service) {
        return service.busClient;
    }

    /**
     * The delay is in milliseconds, because postDelayedConnect schedules with
     * TimeUnit.MILLISECONDS.
     */
    public static void scheduleReconnect(PushService service, int delay) {
        service.postDelayedConnect(delay);
    }

    private void createConnection() {
        BusLog.debug(TAG, "createConnection ...");
        if (connection == null) {
            return;
        }

        // A null URL means a required property was missing, which is already logged, so no connect
        // is attempted.
        String url = buildConnectUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        connection.connect(url, listener);
    }

    private String buildConnectUrl() {
        String productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
        if (TextUtils.isEmpty(productId)) {
            BusLog.errorRaw(TAG, "establish connection fatal, productId is null");
            return null;
        }

        String aliasKey = PlayerConfig.getInstance().getProperty("ALIAS_KEY");
        if (TextUtils.isEmpty(aliasKey)) {
            BusLog.errorRaw(TAG, "establish connection fatal, aliasKey is null");
            return null;
        }

        // One device name fills both the deviceName and deviceId parameters.
        String deviceNameEncode = AuthProxy.getInstance().getDeviceName();

        // For server S, device D, product P, alias K and token T this gives
        // S?deviceName=D&deviceId=D&productId=P&aliasKey=K&accessToken=T.
        String url = new StringBuilder(serverUrl)
                .append("?deviceName=")
                .append(deviceNameEncode)
                .append("&deviceId=")
                .append(deviceNameEncode)
                .append("&productId=")
                .append(productId)
                .append("&aliasKey=")
                .append(aliasKey)
                .append("&accessToken=")
                .append(accessToken)
                .toString();

        // the access token is left out of the log
        StringUtils.logValue("pushUrl = ", url.substring(0, url.lastIndexOf("&accessToken=")), TAG);
        return url;
    }

    private void postDelayedConnect(int delay) {
        // Each call schedules a new task, so two calls before either task has run lead to two
        // connect attempts.
        ReconnectTask task = new ReconnectTask(this);
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    private void fetchAccessToken() {
        // The token stored under the local auth key wins; the ACCESS_TOKEN property is used only
        // when that value is empty.
        accessToken = LocalKeysUtil.getInstance().getString("/local_keys/auth/access_token");
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PlayerConfig.getInstance().getProperty("ACCESS_TOKEN");
        }
    }

    public void start(BusClient busClient) {
        if (!PlayerConfig.getInstance().isPropertyTrue("USE_PUSH")) {
            BusLog.info(TAG, "USE_PUSH is false, return...");
            return;
        }

        // The token is loaded before connecting because buildConnectUrl reads the accessToken
        // field.
        this.busClient = busClient;
        fetchAccessToken();
        createConnection();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Safe to call twice, since the null check skips disconnect once connection has been cleared.
     */
    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        listener = null;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
