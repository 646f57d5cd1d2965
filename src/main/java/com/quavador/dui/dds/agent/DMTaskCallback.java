/*
 * Callback that takes a task result with its Type and returns an object to send back.
 * Type.getTypeByVal finds the constant by an exact, case-sensitive match on its wire string.
 * Anything unmatched, including null or "", gives UNKNOWN.
 */
package com.quavador.dui.dds.agent;

import org.json.JSONObject;

/**
 * 对话任务回调: "dms.task.callback" 的内容, 按来源 (字段 "from") 分类交给调用方, 返回的对象作为任务操作发回 dms。
 */
public interface DMTaskCallback {

    JSONObject onDMTaskResult(JSONObject dmTaskResult, Type type);

    enum Type {
        DM_OUTPUT("dm.output"),
        RT_OUTPUT("rt.output"),
        WAKEUP("wakeup.major"),
        ONESHOT("oneshot.major"),
        LDM("ldm"),
        UNKNOWN("");

        public final String val;

        Type(String val) {
            this.val = val;
        }

        public static Type getTypeByVal(String val) {
            for (Type type : values()) {
                if (type.val.equals(val)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
