/*
 * Holds the Android context and string parameters for NodeManager.init, which reads only params to
 * initialise PlayerConfig; both fields stay null until set.
 */
package com.quavador.daemon;

import android.content.Context;

import java.util.Map;

/**
 * 初始化引擎的一些配置信息，
 * daemon模块初始化配置使用
 */
public class InitConfig {
    public Context context;
    public Map<String, String> params;

    public Context getContext() {
        return context;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
