/*
 * Receives push-connection callbacks for one DuiBridge and turns them into ResultListener calls.
 * onMessage parses each incoming JSON string and passes its topic to the bridge's timing dispatch.
 * It then labels a ResultMessage from the topic, the eof flag, a dm key or the bridge's recordId
 * map, and hands it to the listener. onError maps the reason to an ErrorInfo, and onStateChange
 * releases the latch that createConnect waits on.
 */
package com.quavador.bridge;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.push.PushClientListener;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class BridgeMessageHandler implements PushClientListener {
    public final DuiBridge bridge;

    public BridgeMessageHandler(DuiBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onMessage(String data) {
        // With no listener the message is dropped before parsing, so no timing dispatch happens
        // either.
        final ResultListener listener = DuiBridge.getListener(this.bridge);
        if (listener == null) {
            return;
        }
        try {
            StringUtils.logJoined("bridge to dds, data = ", data, DuiBridge.TAG);
            JSONObject root = new JSONObject(data);
            // Content holds the whole raw JSON string with type 0, and the topic field stays
            // empty. The text set below is the label the listener treats as the topic.
            ResultMessage resultMessage = ResultMessage.createText(0, "", data);
            final String topic = root.optString("topic");

            DuiBridge.dispatchMessage(bridge, topic, root);

            if (!TextUtils.isEmpty(topic)) {
                // A final ASR result is reported twice on the same object: first as
                // asr.speech.text, then under its own topic by the call after this block. Because
                // the instance is reused and changed between calls, listeners must read getText()
                // inside the callback.
                if (TextUtils.equals(topic, "asr.speech.result")) {
                    resultMessage.setText("asr.speech.text");
                    DuiBridge.getListener(this.bridge).onResults(resultMessage);
                }
                resultMessage.setText(topic);
            } else {
                int eof = root.optInt("eof", -1);
                // Without a topic, a dm key gives dm.output, since topic is empty here. Otherwise
                // eof 0 gives asr.speech.text, and eof 1 gives asr.speech.text followed by
                // asr.speech.result. Any other eof, including the missing-key default -1, falls
                // back to the type stored for the message's recordId.
                if (root.has("dm")) {
                    resultMessage.setText(TextUtils.isEmpty(topic) ? "dm.output" : topic);
                } else if (eof == 0) {
                    resultMessage.setText("asr.speech.text");
                } else if (eof == 1) {
                    resultMessage.setText("asr.speech.text");
                    DuiBridge.getListener(this.bridge).onResults(resultMessage);
                    resultMessage.setText("asr.speech.result");
                } else {
                    String recordId = root.optString("recordId");
                    // Example: after putRecordId("x", "r1"), a message with recordId r1 is
                    // labelled x.result. An unknown recordId leaves text unset.
                    String type = (String) DuiBridge.getRecordIdMap(bridge).get(recordId);
                    if (!TextUtils.isEmpty(type)) {
                        resultMessage.setText(type + ".result");
                    }
                }
            }

            DuiBridge.getListener(this.bridge).onResults(resultMessage);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onError(String reason) {
        try {
            BusLog.debug(DuiBridge.TAG, "onError : " + reason);
            ErrorInfo info;
            // A null or empty reason, or one without dns in it, yields the generic network error
            // code.
            if (!TextUtils.isEmpty(reason) && reason.contains("dns")) {
                info = new ErrorInfo(70912, "没有网络或者dns解析失败", reason);
            } else {
                info = new ErrorInfo(70911, "网络错误", reason);
            }
            DuiBridge.getListener(this.bridge).onError(info);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onStateChange(int state) {
        // Every state change opens the latch, so createConnect stops waiting on failure as well as
        // success and then decides by isConnected().
        DuiBridge.getConnectLatch(this.bridge).countDown();
        if (state == 1) {
            BusLog.debug(DuiBridge.TAG, "connect success...");
        } else if (state == 2) {
            BusLog.debug(DuiBridge.TAG, "connect fatal...");
        }
    }
}
