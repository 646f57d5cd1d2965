/*
 * Wraps a local voiceprint engine. init converts VprintCfg into a VprintConfig, obtains the engine
 * through getInstance and registers a VprintListener, which forwards engine events to the listener
 * field. start translates the caller's VprintIntent into the engine's own intent type. No method
 * checks engine for null, so calling any of them before init throws a NullPointerException.
 */
package com.quavador.engine;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.export.engines2.AILocalVprintEngine;
import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.bean.vprint.VprintCfg;
import com.quavador.lite.vprint.VprintConfig;
import com.quavador.util.StringUtils;

public class VprintEngineImpl implements IVprintEngine {
    public static final String TAG = "VprintEngineImpl";
    public AILocalVprintEngine engine;
    /**
     * Built at construction with a back-reference to this object; it reads the listener field only
     * when events arrive, so init must store listener before the engine calls back.
     */
    public AILocalVprintListener engineListener = new VprintListener(this);
    public OnVprintListener listener;// 代理层的回调接口

    @Override
    public void cancel() {
        engine.cancel();
    }

    @Override
    public void destroy() {
        engine.destroy();
    }

    @Override
    public void feedPcm(byte[] buffer) {
        // feedPcm and feedTLV differ only in the first argument they pass to feedData.
        engine.feedData(1, buffer, buffer.length);
    }

    @Override
    public void feedTLV(byte[] buffer) {
        engine.feedData(2, buffer, buffer.length);
    }

    @Override
    public void init(VprintCfg config, OnVprintListener listener) {
        this.listener = listener;
        VprintConfig config2 = new VprintConfig.Builder()
                .setAsrppResBin(config.getAsrppResBin())
                .setVprintModelPath(config.getVprintModelPath())
                .setVprintResBin(config.getVprintResBin()).create();
        engine = AILocalVprintEngine.getInstance();
        BusLog.d(TAG, StringUtils.startBuilder("init config = ").append(config2.toString()).toString());
        engine.init(config2, engineListener);
    }

    @Override
    public void notifyEvent(String s) {
        engine.notifyEvent(s);
    }

    @Override
    public void queryModel() {
        engine.queryModel();
    }

    @Override
    public void start(VprintIntent cfg) {
        com.quavador.lite.vprint.VprintIntent.Builder intent = new com.quavador.lite.vprint.VprintIntent.Builder();
        intent.setAecChannelNum(cfg.getAecChannelNum());
        intent.setBfChannelNum(cfg.getBfChannelNum());
        // Each of the six actions maps to the same-named engine action; any other value, including
        // null, leaves the builder's action unset.
        if (cfg.getAction() == VprintIntent.Action.REGISTER) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.REGISTER);
        } else if (cfg.getAction() == VprintIntent.Action.APPEND) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.APPEND);
        } else if (cfg.getAction() == VprintIntent.Action.TEST) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.TEST);
        } else if (cfg.getAction() == VprintIntent.Action.UNREGISTER) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.UNREGISTER);
        } else if (cfg.getAction() == VprintIntent.Action.UNREGISTER_ALL) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.UNREGISTER_ALL);
        } else if (cfg.getAction() == VprintIntent.Action.UPDATE) {
            intent.setAction(com.quavador.lite.vprint.VprintIntent.Action.UPDATE);
        }
        intent.setUserId(cfg.getUserId());
        String vpword = cfg.getVprintWord();
        // The single word is wrapped in a one-element array, so a null word becomes an array
        // holding null.
        intent.setVprintWord(new String[]{vpword});
        intent.setTrainNum(cfg.getTrainNum());
        intent.setOutChannelNum(cfg.getOutChannelNum());
        // The threshold is applied only when it lies strictly between 0 and Float.MAX_VALUE; for
        // example 0, -1, Float.MAX_VALUE and NaN all leave the builder default.
        if (cfg.getThresh() > 0 && cfg.getThresh() < Float.MAX_VALUE) {
            intent.setThresh(cfg.getThresh());
        }
        // The SNR threshold is passed through without any range check.
        intent.setSnrThresh(cfg.getSnrThresh());
        // A save path is set only when it is non-empty.
        if (!TextUtils.isEmpty(cfg.getSaveAudioPath())) {
            intent.setSaveAudioPath(cfg.getSaveAudioPath());
        }
        com.quavador.lite.vprint.VprintIntent intent2 = intent.create();
        BusLog.d(TAG, StringUtils.startBuilder("start params = ").append(intent2.toString()).toString());
        engine.start(intent2);
    }

    @Override
    public void stop() {
        engine.stop();
    }
}
