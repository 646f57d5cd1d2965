package com.quavador.dui.dds.agent;

import org.json.JSONObject;

/**
 * 对话结果回调: dms 在输出前经 RPC "/Agent/getDMOperation" 把结果交给调用方修改, 返回 null 时原样不动。
 */
public interface DMCallback {
    JSONObject onDMResult(JSONObject result);
}
