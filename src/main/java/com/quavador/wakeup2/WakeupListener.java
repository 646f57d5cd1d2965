/*
 * Receives engine wakeup callbacks and routes them through a LocalWakeupNode to the bus. onWakeup
 * filters each hit in turn: blocked near wakeups, quick repeats of the same status, words without
 * a result, second vprint hits on hardware type 0, and vprint registration. A hit that passes is
 * stored as the last result, may trigger an asrpp request, and is reported as a wakeup.
 * onWordSelected depends on the pickup word that onWakeup stored earlier. The audio and vprint
 * callbacks feed the asrpp cache or publish voiceprint data.
 */
package com.quavador.wakeup2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quavador.bus.publish.AsrppTopicUtil;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeupListener implements com.quavador.engine.WakeupListener {
    public final LocalWakeupNode controller;
    
    public WakeupListener(LocalWakeupNode controller) {
        this.controller = controller;
    }

    @Override
    public void onWakeup(CoreWakeupResult wakeupLocalBean) {
        StringBuilder builder = StringUtils.newBuilder("onWakeupCallback, data = ");
        builder.append(wakeupLocalBean.toString());
        BusLog.info(LocalWakeupNode.TAG, builder.toString());

        // This check comes first, so a blocked near wakeup changes neither the pickup word nor the
        // repeat window.
        if (LocalWakeupNode.isNearWakeupBlockedOf(controller, wakeupLocalBean.getOrigin())) {
            BusLog.debug(LocalWakeupNode.TAG, "current is near_wakeup and not be selected");
            return;
        }
        // Stored before the repeat filter, so a dropped repeat still changes the word
        // onWordSelected later looks up.
        LocalWakeupNode.setLastPickup(controller, wakeupLocalBean.getWakeupWord());

        long now = SystemClock.elapsedRealtime();
        long interval = now - LocalWakeupNode.getConfig(controller).getLastWakeupTime();
        // Example: with a space time of 1000 ms, a last wakeup at 5000 and now at 5600 with the
        // same status, the interval of 600 is below 1000 and the hit is ignored. A different
        // status passes at any interval.
        if (wakeupLocalBean.getStatus() == LocalWakeupNode.getConfig(controller).getLastWakeupStatus()
                && interval < LocalWakeupNode.getConfig(controller).getWakeupSpaceTime()) {
            builder = StringUtils.newBuilder("many wakeup in ");
            builder.append(LocalWakeupNode.getConfig(controller).getWakeupSpaceTime());
            builder.append(" ms, ignore this time");
            BusLog.warn(LocalWakeupNode.TAG, builder.toString());
            return;
        }
        // Time and status update before the later filters, so a hit dropped below still restarts
        // the repeat window.
        LocalWakeupNode.getConfig(controller).setLastWakeupTime(now);
        LocalWakeupNode.getConfig(controller).setLastWakeupStatus(wakeupLocalBean.getStatus());

        WakeupResult wakeupResult = LocalWakeupNode.getWordManager(controller).getWakeupResult(wakeupLocalBean.getWakeupWord());
        if (wakeupResult == null) {
            BusLog.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
            return;
        }

        // The engine status is copied into the result first because the hardware-type check below
        // reads it from the result.
        wakeupResult.setStatus(wakeupLocalBean.getStatus());
        if (LocalWakeupNode.getWordManager(controller).hwType == 0) {
            if (wakeupResult.getStatus() == 2) {
                BusLog.debug(LocalWakeupNode.TAG, "vprint second wkp, ignore");
                return;
            }
        }

        if (LocalWakeupNode.isVprintRegisterWakeupOf(controller, wakeupResult)) {
            BusLog.warn(LocalWakeupNode.TAG, "current mode is vprint register, ignore");
            return;
        }

        // Set only after every filter has passed, so filtered hits never replace the result
        // MicDataUploadTask later sends.
        LocalWakeupNode.setLastResult(controller, wakeupResult);

        // Asrpp analysis is requested only for major words with gender on. Age is added as
        // "gender,age" and is never requested alone.
        if (TextUtils.equals(wakeupResult.getType(), "major") && LocalWakeupNode
                .getConfig(controller).isGenderEnable()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("gender");
            if (LocalWakeupNode.getConfig(controller).isAgeEnable()) {
                buffer.append(",age");
            }
            AsrppTopicUtil.publishAsrppResult(LocalWakeupNode.peekBusClient(controller),
                    LocalWakeupNode.cutAsrppPcmOf(controller, wakeupResult), buffer.toString());
            BusLog.debug(LocalWakeupNode.TAG, "异步获取asrpp的结果");
        }

        LocalWakeupNode.notifyWakeupSuccessOf(controller, wakeupResult, null, false);
    }

    @Override
    public void onNearInformation(String s) {
        WakeupTopicUtil.publishNearWakeupUserInfo(LocalWakeupNode.peekBusClient(controller), s);
    }

    @Override
    public void onAudio(byte[] buffer, int offset, int length) {
        // An empty buffer or a missing bus client ends the call. Only buffer and offset reach
        // processAudioOf.
        if (buffer.length == 0 || LocalWakeupNode.peekBusClient(controller) == null) {
            return;
        } else {
            buffer = LocalWakeupNode.processAudioOf(controller, buffer, offset);
        }
        // PCM is cached for asrpp only when the hardware type is not 0 or ogg upload is on, and
        // gender or age is enabled.
        if (LocalWakeupNode.getWordManager(controller).hwType != 0 ||
                LocalWakeupNode.getConfig(controller).isOggUploadEnabled()) {
            if (LocalWakeupNode.getConfig(controller).isGenderEnable() || LocalWakeupNode
                    .getConfig(controller).isAgeEnable()) {
                LocalWakeupNode.AsrppQueue.enqueuePcm(LocalWakeupNode.getAsrppCache(controller), buffer);
            }
        }
    }

    @Override
    public void onPcmReceived(byte[] pcm, int len) {
    }

    @Override
    public void onWordSelected(String s) {
        // Uses the pickup word from the latest unblocked onWakeup; with no matching result,
        // nothing is forwarded or published.
        WakeupResult result = LocalWakeupNode.getWordManager(controller).getWakeupResult(LocalWakeupNode.getLastPickup(controller));
        if (result == null) {
            BusLog.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
            return;
        }
        // The DOA string goes to the engine only for hardware type 7 in drive mode 0.
        if (LocalWakeupNode.getWordManager(controller).hwType == 7 &&
                LocalWakeupNode.getConfig(controller).getDriveMode() == 0) {
            LocalWakeupNode.getEngine(controller).sendDoa(s);
        }

        String type = result.getType();
        String word = result.getWord();
        // Any type other than major or minor ends the dialog before the DOA is published.
        if (!TextUtils.equals(type, "major") && !TextUtils.equals(type, "minor")) {
            LocalWakeupNode.endDialogOf(controller);
        }
        // s must be a decimal integer string; otherwise parseInt throws NumberFormatException,
        // which is not caught here.
        WakeupTopicUtil.publishDoa(LocalWakeupNode.peekBusClient(controller), Integer.parseInt(s), word, type);
    }

    @Override
    public void onVprintData(int dataType, byte[] data, int offset) {
        // With vprint off, every data type is dropped.
        if (!LocalWakeupNode.getConfig(controller).isVprintEnable()) {
            return;
        }
        switch (dataType) {
            case 0:
                // Bytes are decoded with the platform default charset and trimmed before JSON
                // parsing.
                String string = new String(data).trim();
                StringUtils.logConcat("vprint String is ", string, LocalWakeupNode.TAG);
                try {
                    // For hardware types other than 0 the result is published without a word
                    // check; for type 0 only major words publish.
                    boolean chinese = true;
                    if (LocalWakeupNode.getWordManager(controller).hwType == 0) {
                        String wakeupWord = new JSONObject(string).optString("wakeupWord");
                        WakeupResult result = LocalWakeupNode.getWordManager(controller).getWakeupResult(wakeupWord);
                        if (result == null) {
                            BusLog.warn(LocalWakeupNode.TAG, "wakeupResult is null, return...");
                            return;
                        }
                        // 回调唤醒词时，只有主要词才 publish 声纹结果
                        chinese = TextUtils.equals(result.getType(), "major");
                    }
                    if (chinese) {
                        BusLog.debug(LocalWakeupNode.TAG, "major word in vprint, publish vprint info");
                        WakeupTopicUtil.publishVprintResult(LocalWakeupNode.peekBusClient(controller), string);
                    }
                } catch (JSONException e) {
                    // On unparsable JSON the exception is printed and nothing is published.
                    AIJavaException.printException(e);
                }
                break;
            case 1:
            case 2: {
                // Types 1 and 2 publish the whole array; offset only appears in the log as the
                // size.
                BusLog.verbose(LocalWakeupNode.TAG, "onVprintCutDataReceived -> dataType: " + dataType + " size: " + offset);
                WakeupTopicUtil.publishVprintPcm(LocalWakeupNode.peekBusClient(controller), data);
                break;
            }
        }
    }

    @Override
    public void onVoip(byte[] data) {

    }
}
