package com.quavador.companion.module.phone;

import android.content.Context;

/**
 * 通话记录
 */
public class CallLogProvider {
    private final Context mContext;

    public CallLogProvider(Context context) {
        mContext = context;
    }
}
