/*
 * Keeps the process-wide registry of nodes, keyed by name, in a lazily created singleton. init
 * hands the parameter map to PlayerConfig and constructs a Daemon, and addNode fills the registry
 * that Bootloader starts and stops nodes from. release tears down the shared singletons, clears
 * the registry and drops the instance, so the next getInstance call builds a fresh, empty manager.
 */
package com.quavador.daemon;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.bus2.BusManager;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.contact.PhoneOperator;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.ErrorCodes;
import com.quavador.json.JsonHelper;
import com.quavador.audio2.PcmDebugger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.manager.AIScheduleExecutor;
import com.quavador.local.LocalKeysUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeManager {
    /**
     * ConcurrentHashMap, which accepts no null keys or values and can be read by Bootloader's
     * loops while other threads register nodes.
     */
    public Map<String, BaseNode> nodes = new ConcurrentHashMap<>();
    public static final String TAG = LogTags.daemonTag("util");
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile NodeManager instance = null;

    public static NodeManager getInstance() {
        if (instance == null) {
            synchronized (NodeManager.class) {
                if (instance == null) {
                    instance = new NodeManager();
                }
            }
        }
        return instance;
    }

    public Map<String, BaseNode> getNodes() {
        return nodes;
    }

    public void release() {
        BusManager.getInstance().release();

        JsonHelper.getInstance().release();
        AIScheduleExecutor.getInstance().release();
        //清空缓存信息
        LocalKeysUtil.getInstance().release();
        AIConfig.getInstance().reset();
        PlayerConfig.getInstance().reset();
        //coproc config
        ProcessorConfig.getInstance().reset();
        ErrorCodes.getInstance().release();
        PhoneOperator.getInstance().reset();

        PcmDebugger.setEnable(false);

        //清空node
        nodes.clear();

        // Callers still holding the old reference see only its emptied map.
        instance = null;
    }

    public void init(InitConfig initConfig) {
        Map<String, String> ddsConfig = initConfig.getParams();
        BusLog.debug(TAG, "ddsConfig = " + ddsConfig);
        PlayerConfig.getInstance().init(ddsConfig);

        // The Daemon is constructed here and not kept.
        new Daemon();
    }

    public void addNode(BaseNode node) {
        // A null node, or one with an empty name, is logged and ignored; a second node with the
        // same name replaces the first.
        String nodeName = "";
        if (node != null) {
            nodeName = node.getName();
        }
        BusLog.debug(TAG, "addNode nodeName = " + nodeName);
        if (!TextUtils.isEmpty(nodeName)) {
            nodes.put(nodeName, node);
        }
    }

    public boolean hasNode(String nodeName) {
        return nodes.containsKey(nodeName) && nodes.get(nodeName) != null;
    }
}
