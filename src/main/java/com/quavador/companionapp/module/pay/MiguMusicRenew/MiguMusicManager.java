package com.quavador.companionapp.module.pay.MiguMusicRenew;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quavador.companionapp.sdk.global.GlobalInfo;

/**
 * 咪咕音乐会员：按当前设备记录会员到期时间，检查是否过期
 */
public class MiguMusicManager {
    private static final String TAG = "MiguMusicManager";
    private static final String PREFS = "migu_music";
    private static final String KEY_EXPIRE_TIME = "migu_expire_time_";   // + 设备ID，毫秒
    private static volatile MiguMusicManager sInstance;
    private Context mContext;
    private String mDeviceId;

    public static MiguMusicManager getInstance() {
        if (sInstance == null) {
            synchronized (MiguMusicManager.class) {
                if (sInstance == null) {
                    sInstance = new MiguMusicManager();
                }
            }
        }
        return sInstance;
    }

    private MiguMusicManager() {
    }

    /**
     * 切换到当前设备
     */
    public void initMiguSdk(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDeviceId = GlobalInfo.getCurrentDeviceId();
        Log.d(TAG, "initMiguSdk deviceId = " + mDeviceId);
    }

    /**
     * 没有到期时间或已过到期时间即为过期
     */
    public void checkMiguIsExpired() {
        boolean expired = true;
        if (mContext != null && mDeviceId != null) {
            SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long expireTime = sp.getLong(KEY_EXPIRE_TIME + mDeviceId, 0);
            expired = expireTime <= System.currentTimeMillis();
        }
        GlobalInfo.setIsMiguExpired(expired);
    }
}
