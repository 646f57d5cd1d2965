package com.quavador.libcomm.bean.upload;

import android.content.Context;

import java.util.Map;

/**
 * Settings of one uploader: where and as what it uploads (log id, project, caller), who the device
 * is, how many records it keeps, and extra fields for every record (map).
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
    /** 0 wakeup audio, 1 pre-wakeup audio. */
    public int uploadType;
}
