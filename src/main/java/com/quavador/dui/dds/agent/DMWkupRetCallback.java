package com.quavador.dui.dds.agent;

import org.json.JSONObject;

/**
 * 唤醒结果回调: "wkup.callback" 的内容交给调用方, 返回的对象作为唤醒操作发回 dms。
 */
public interface DMWkupRetCallback {
    JSONObject onDMWkupRetCallback(JSONObject wkupRet);
}
