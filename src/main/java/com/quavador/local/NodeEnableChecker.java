/*
 * Maps node names to config property keys and reports whether each node is enabled. local_tts
 * depends only on the TTS_MODE property and is disabled only when that equals external, while
 * other known names use isPropertyTrue on their key.
 */
package com.quavador.local;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;

/**
 * 用于检查各个节点是否启用
 */
public class NodeEnableChecker {
    public final static String NODE_ENABLE_PREFIX = "AI-NodeEnable";
    public synchronized static boolean isNodeEnabled(String url){
        String key = "";
        if (TextUtils.equals(url, "local_h5")) {
            key = "H5_NODE_ENABLE";
        }
        if (TextUtils.equals(url, "socket")) {
            key = "SOCKET_NODE_ENABLE";
        }
        if (TextUtils.equals(url, "local_wakeup")) {
            key = "WAKEUP_NODE_ENABLE";
        }
        if (TextUtils.equals(url, "increment_wakeup")) {
            key = "SUPPORT_INCREMENT_WAKEUP";
        }
        if (TextUtils.equals(url, "local_vad")) {
            key = "VAD_NODE_ENABLE";
        }
        if (TextUtils.equals(url, "local_vprint")) {
            key = "VPRINT_ENABLE";
        }
        // Because of this default, a name that matches none of the checks is reported as enabled
        // without consulting the config.
        boolean ret = true;
        //特殊处理external方式的tts
        if (TextUtils.equals(url, "local_tts")) {
            String ttsMode = PlayerConfig.getInstance().getProperty("TTS_MODE");
            ret = !TextUtils.equals(ttsMode, "external");
            BusLog.info(NODE_ENABLE_PREFIX, url + " ttsMode = " + ttsMode + ", isEnable = " + ret);
            return ret;
        } else if (!TextUtils.isEmpty(key)) {
            ret = PlayerConfig.getInstance().isPropertyTrue(key);
        }

        BusLog.info(NODE_ENABLE_PREFIX, url + " isEnable = " + ret);
        return ret;
    }
}
