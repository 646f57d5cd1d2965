/*
 * Holds on/off switches and two directory paths for saved wakeup and cut audio. The path getters
 * fall back to a folder under GlobalConfig.baseDir when no path is set. The path setters create
 * the folder on disk before storing the path.
 */
package com.quavador.config4;

import android.text.TextUtils;

import com.quavador.diagnostic.GlobalConfig;

import java.io.File;

public class FespConfig extends AsrConfig {


    /**
     * Debug Config
     */
    public boolean debug = false;

    /**
     * fesp config
     */
    public boolean enabled = true;
    /**
     * With no initializer this defaults to false, while enabled starts true.
     */
    public boolean cacheEnabled;
    //唤醒音频路径，未设置时取 baseDir 下的 fespWakeup
    public String wakeupPath;
    //cut音频路径，未设置时取 baseDir 下的 fespCut
    public String cutPath;

    public String getWakeupPath() {
        // The fallback applies only when the field is null or empty and baseDir is non-empty; if
        // both are empty, the raw field is returned. The fallback is built on each call and never
        // stored, so later changes to baseDir still take effect.
        if (TextUtils.isEmpty(wakeupPath) && !TextUtils.isEmpty(GlobalConfig.baseDir)) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(GlobalConfig.baseDir).append("/fespWakeup");
            return pathBuilder.toString();
        }
        return wakeupPath;
    }

    public String getCutPath() {
        if (TextUtils.isEmpty(cutPath) && !TextUtils.isEmpty(GlobalConfig.baseDir)) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(GlobalConfig.baseDir).append("/fespCut");
            return pathBuilder.toString();
        }
        return cutPath;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setWakeupPath(String wakeupPath) {
        // Only paths passed through this setter get a folder on disk; assigning the public field
        // or using the baseDir fallback creates nothing. The result of mkdirs is ignored, so the
        // path is stored even if the folder could not be made.
        if (!TextUtils.isEmpty(wakeupPath)) {
            File folder = new File(wakeupPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        this.wakeupPath = wakeupPath;
    }

    public void setCutPath(String cutPath) {
        // Same folder creation as setWakeupPath, with the same limits.
        if (!TextUtils.isEmpty(cutPath)) {
            File folder = new File(cutPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        this.cutPath = cutPath;
    }

}
