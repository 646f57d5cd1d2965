/*
 * Keeps request context objects keyed by ttsId in a concurrent map, so a later result can be
 * matched back to its request.
 */
package com.quavador.coprocessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.util.StringUtils;

/**
 * 存放任务，用于在作出结果的时候进行回调。
 * 使用ttsId作为每一个请求的唯一标记。
 * 调用put方法进行添加任务的pendingObj
 * 调用get方法进行获取任务的pendingObj
 * <p>
 * 内部使用了线程安全的ConcurrentHashMap作为内部存取的手段
 */

public class PendingTaskStore {
    public static final String TAG = LogTags.processorTag("PendingTasks");
    /**
     * Because this is a ConcurrentHashMap, a null ttsId or pendingObj in addTask, or a null ttsId
     * in getTask, throws NullPointerException.
     */
    public Map<String, JSONObject> pendingTasks = new ConcurrentHashMap<>();

    /**
     * 清除所有的pending的任务
     */
    public void clear() {
        pendingTasks.clear();
    }

    /**
     * 添加任务
     *
     * @param ttsId      任务的唯一id
     * @param pendingObj 任务的上下文结构体
     */
    public void addTask(String ttsId, JSONObject pendingObj) {
        StringUtils.logJson(pendingObj, StringUtils.buildString("put ttsId = ", ttsId, ", pendingObj = "), TAG);
        // Adding an existing ttsId replaces the earlier context.
        pendingTasks.put(ttsId, pendingObj);
    }

    /**
     * 获取任务
     *
     * @param ttsId 任务的id
     * @return 返回任务的结构体
     */
    public JSONObject getTask(String ttsId) {
        StringUtils.logText("get ttsId = ", ttsId, TAG);
        // The lookup does not remove the entry; within this class, the map shrinks only through
        // clear.
        JSONObject result = pendingTasks.get(ttsId);
        if (result != null) {
            StringUtils.logJson(result, StringUtils.newBuilder("get result = "), TAG);
        } else {
            BusLog.errorRaw(TAG, "get result is null");
        }
        return result;
    }
}
