package com.quavador.libcomm.bean.upload;

import android.content.Context;

import java.util.Map;

/**
 * Settings of one log uploader.
 */
public class UploadParam {
    public Context context;
    public String uploadUrl;
    public int logID;
    public String project;
    public String callerType;
    public String productId;
    public String deviceId;
    public String sdkVersion;
    public boolean logcatDebugable;
    public String logfilePath;
    public boolean uploadImmediately;
    public int maxCacheNum;
    public Map<String, Object> map;
    /** 0: wake-up audio, 1: pre-wake-up audio. */
    public int uploadType;
}
