package com.quavador.dui.account;

import com.quavador.companionapp.sdk.http.Callback;

/**
 * 需要重新登录的回调，由应用设置（AppSdk.setNeedOnLoginListener）
 */
public interface NeedLoginListener {
    /**
     * 登录失效，需要重新登录
     *
     * @param kickDown 是否被其他设备挤下线
     */
    void onNeedLogin(boolean kickDown);

    /**
     * 通过 rememberToken 检查是否在其他设备重复登录
     */
    void onCheckRepeatLoginViaRemToken(Callback callback);
}
