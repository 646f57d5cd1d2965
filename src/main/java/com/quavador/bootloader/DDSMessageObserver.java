/*
 * Turns agent messages into DDS initialization and authorization state, keyed by dds.owner.
 * "sys.hybrid.missing" and "sys.kernel.ready" set init status 1 or 2, release the init latch, and
 * report completion as status == 2. Auth messages drive the auth listener. For quavador_id,
 * success waits until both local_auth.finish and token_refresh.finish have advanced the shared
 * port counter. Debug messages are forwarded to DDS.
 */
package com.quavador.bootloader;

import android.text.TextUtils;

import com.quavador.audio2.VersionLogger;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.auth.AccessTokenManager;
import com.quavador.dui.dds.utils.AuthUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysUtil;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief: agent消息回调
 */
public class DDSMessageObserver implements MessageObserver {
    /**
     * Its owner is the key for every DDS static lookup below: bus client, init status, latch,
     * start time and port.
     */
    public final DDS.InitTask dds;

    public DDSMessageObserver(DDS.InitTask dds) {
        this.dds = dds;
    }

    @Override
    public void onMessage(String type, String data) {
        StringUtils.logValue("agent: ", type, "DDS");

        // May be null; each branch checks before removing a sticky message.
        BusClient devBusClient = DDS.getBusClientOf(dds.owner);

        if (type.equals("sys.hybrid.missing")) {
            if (devBusClient != null) devBusClient.removeSticky(type);
            DDS.setInitStatus(dds.owner, 1);

            DDS.getInitLatch(dds.owner).countDown();

            // The status is read back after being set, so this reports false for a missing hybrid
            // and true for kernel ready in the next branch.
            DDS.InitTask.getInitListener(dds).onInitComplete(DDS.readInitStatus(dds.owner) == 2);
        } else if (type.equals("sys.kernel.ready")) {
            VersionLogger.logVersion();
            // Logs the milliseconds elapsed since the owner's recorded start time.
            BusLog.debug("DDS","STARTUP.COST "+(System.currentTimeMillis()-DDS.getStartTime(dds.owner)));

            if(devBusClient != null){
                devBusClient.removeSticky(type);
            }
            DDS.setInitStatus(dds.owner, 2);

            DDS.getInitLatch(dds.owner).countDown();
            BusLog.debug("DDS", "sys.kernel.ready countdown latch");
            DDS.InitTask.getInitListener(dds).onInitComplete(DDS.readInitStatus(dds.owner) == 2);
            // Saved only after the latch release and the init callback.
            DDS.saveDebugData(dds.owner, DDS.InitTask.getFilesPath(this.dds) + "/dds/exit_flag");
        } else if (type.equals("local_auth.finish")) {

            // Returning here skips the port counter, so with no auth listener this event never
            // counts toward the two-event quavador_id success.
            if (DDS.InitTask.getAuthListener(this.dds) == null) {
                return;
            }
            JSONObject jsonObject;
            try {
                // The auth type is read before the JSON is parsed and is used only in the success
                // branch.
                String authType = LocalKeysUtil.getInstance().getString("/local_keys/auth_type");

                jsonObject = new JSONObject(data);
                String state = jsonObject.optString("state");

                if (TextUtils.equals(state, "success")) {
                    if(TextUtils.equals(authType,"quavador_id")) {
                        // For quavador_id, port counts two events: this one and
                        // token_refresh.finish. Success is reported only by whichever arrives
                        // second. For example, auth finish sets 0 to 1, then the token refresh
                        // sets 1 to 2 and calls onAuthSuccess.
                        if (DDS.getPort(dds.owner) == 0) {
                            DDS.setPort(dds.owner,1);
                        } else {
                            DDS.setPort(dds.owner,2);
                            DDS.InitTask.getAuthListener(this.dds).onAuthSuccess();
                        }
                    }else {
                        DDS.InitTask.getAuthListener(this.dds).onAuthSuccess();
                    }
                } else if (TextUtils.equals(state, "failed")) {

                    String errId = jsonObject.optString("errId");
                    String error = jsonObject.optString("error");

                    StringBuilder errorSB = new StringBuilder();
                    errorSB.append("\n==================================================");
                    errorSB.append("\n====================授权失败=======================");
                    errorSB.append("\n=============apk 版本 -> ").append(AuthUtil.getBuildVariant(dds.owner.mContext));
                    errorSB.append("\n============apk SHA256-> ").append(AuthUtil.getKeyHash(dds.owner.mContext));
                    errorSB.append("\n============apk packageName -> ").append(dds.owner.mContext.getPackageName());
                    errorSB.append("\n============errorId -> ").append(errId);
                    errorSB.append("\n============errorInfo -> ").append(error);
                    errorSB.append("\n==================================================");

                    BusLog.errorRaw("DDS", errorSB.toString());
                    DDS.InitTask.getAuthListener(this.dds).onAuthFailed(errId, error);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }else if (type.equals("sys.token.invalid")){
            BusLog.errorRaw("DDS", "sys.token.invalid, will call refreshForInit");
            // The refresh is requested before the listener check, so it runs even when no auth
            // listener is set.
            AccessTokenManager.getInstance(dds.owner.mContext).refreshForInit();

            if (DDS.InitTask.getAuthListener(this.dds) == null) {
                BusLog.errorRaw("DDS", "ddsAuthListener is null return");
                return;
            }

            DDS.InitTask.getAuthListener(this.dds).onAuthFailed("070611", "access token is invalid");
        }else if(type.equals("token_refresh.finish")){
            // The auth type is not checked here. When the port is already 2, nothing changes, so
            // success is reported at most once per count.
            if (DDS.getPort(dds.owner) == 0){
                DDS.setPort(dds.owner,1);
            }else if (DDS.getPort(dds.owner) == 1){
                DDS.setPort(dds.owner,2);
                if (DDS.InitTask.getAuthListener(this.dds) != null) {
                    DDS.InitTask.getAuthListener(this.dds).onAuthSuccess();
                }
            }
        }else if (TextUtils.equals(type,"dds.debug")){
            // The sticky copy is cleared before the data is handled.
            if (devBusClient != null) {
                devBusClient.removeSticky(type);
            }
            DDS.handleDebugData(dds.owner,data);
        }
    }
}
