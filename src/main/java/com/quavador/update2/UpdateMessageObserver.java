/*
 * Routes update messages by type to the updater's notification helpers and its listener. Three
 * types are handled: found reports change logs, percentage reports download progress, and finish
 * reports success or an error id; other types are only logged. Each branch parses the content as
 * JSON and shows a notification only when the updater enables the notification bar. It then calls
 * the listener if one is set. Parse failures are printed and otherwise ignored.
 */
package com.quavador.update2;

import android.text.TextUtils;

import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageObserver implements MessageObserver {

    public final DDSUpdater updater;

    public UpdateMessageObserver(DDSUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onMessage(String type, String content) {
        BusLog.debug("DDSUpdater", "onMessage->" + type);
        if ("local_update.found".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String changeLogs = jsonObject.optString("changeLogs");

                if(updater.isUseNotificationBar()) {
                    BusLog.debug("DDSUpdater", "use notification bar");
                    String title = "发现新的更新资源, 正在为您更新...";
                    updater.showUpdatingNotification(title, changeLogs);
                }

                if (updater.listener != null) {
                    updater.listener.onUpdateFound(changeLogs);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        } else if ("local_update.finish".equals(type)) {
            try {
                JSONObject json = new JSONObject(content);
                BusClient busClient = updater.getBusClient();
                // Without a bus client the finish message is dropped entirely, with no stop
                // control, notification or listener call.
                if (busClient == null) {
                    return;
                }
                if ("success".equals(json.optString("state"))) {
                    RecorderTopicUtil.publishCtrl(busClient, "stopall", "", false);

                    if(updater.isUseNotificationBar()) {
                        String title = "资源加载成功";
                        updater.showUpdateResultNotification(title);
                    }

                    if (null != updater.listener) {
                        updater.listener.onUpdateFinish();
                    }

                } else {
                    // 070303 is ignored on purpose, and 070304 is reported to the listener as an
                    // upgrade with an empty string rather than as an error.
                    if ("070303".equals(json.optString("errId"))) {
                      // 070303 不做任何响应
                    } else if ("070304".equals(json.optString("errId"))) {
                        if (null != updater.listener) {
                            updater.listener.onUpgrade("");
                        }
                    } else {
                        // Integer.valueOf reads the id as decimal, so "070305" becomes 70305 and
                        // index 5. An empty id becomes 0, which gives a negative index that, like
                        // any id past the table, falls back to the last message. A non-numeric id
                        // throws and is caught below.
                        int errId = Integer.valueOf(TextUtils.isEmpty(json.optString("errId")) ? "0" : json.optString("errId"));
                        int index = errId - 70300;
                        if (index < 0
                                || index >= updater.ddsUpdateResultMsg.length) {
                            index = updater.ddsUpdateResultMsg.length - 1;
                        }

                        String err = updater.ddsUpdateResultMsg[index];
                        if(updater.isUseNotificationBar()) {
                            updater.showUpdateResultNotification(err);
                        }

                        if (null != updater.listener) {
                            updater.listener.onError(errId, err);
                        }
                    }
                }
            } catch (Exception e) {
                // Catches any exception, including number format errors from the error id parse.
                AIJavaException.printException(e);
            }
        } else if ("local_update.percentage".equals(type)) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing progress gives an empty string, so Float.valueOf throws and the
                // message is dropped by the catch.
                float progress = Float.valueOf(json.optString("progress"));

                if(updater.isUseNotificationBar()) {
                    updater.updateProgress(progress);
                }

                if (null != updater.listener) {
                    updater.listener.onDownloadProgress(progress);
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

}
