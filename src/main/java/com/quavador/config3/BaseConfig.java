/*
 * Holds the settings that every module config shares: identity, on/off and debug flags, a binary
 * path, extra string pairs, tags and a priority. Subclasses add their own fields and override
 * toJson to serialize them, while the base version yields an empty JSON object. The Android
 * context is not kept per instance but read from a static field in GlobalConfig2, so all configs
 * see the same one.
 */
package com.quavador.config3;

import android.content.Context;

import com.quavador.diagnostic.GlobalConfig2;

import java.util.Map;

import org.json.JSONObject;

public class BaseConfig implements Cloneable {

    public String cfgName;
    public boolean enabled = true;
    public String binPath;
    public Map<String, String> extras;
    public String[] tags;
    public boolean debug = false;
    /**
     * Stays -1 until setPriority is called.
     */
    public int priority = -1;

    /**
     * <p>设置配置名称</p>
     *
     * @param cfgName cfgName
     */
    public void setCfgName(String cfgName) {
        this.cfgName = cfgName;
    }

    /**
     * <p>设置本模块是否生效</p>
     *
     * @param enabled 表示模块是否生效
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * <p>获取上下文</p>
     *
     * @return context
     */
    public Context getContext() {
        // Reads the process-wide static context, so this returns null until GlobalConfig2.context
        // has been assigned elsewhere.
        return GlobalConfig2.context;
    }


    public int getPriority() {
        return priority;
    }

    /**
     * <p>获取配置名称</p>
     *
     * @return cfgName
     */
    public String getCfgName() {
        return cfgName;
    }

    public String getBinPath() {
        return binPath;
    }

    /**
     * <p>获取本模块是否是debug模式</p>
     *
     * @return 返回是否是debug模式
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * <p>获取模块是否生效</p>
     *
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    public JSONObject toJson() {
        // The base config puts none of its own fields into JSON; each subclass builds its own
        // object here.
        return new JSONObject();
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    @Override
    public BaseConfig clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so a clone shares the same extras map and tags array
        // as the original.
        return (BaseConfig) super.clone();
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setBinPath(String binPath) {
        this.binPath = binPath;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * 设置此模块是否是debug模块
     *
     * @param debug debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
