package com.quavador.companion.module.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 拨打电话
 */
public class CallAction {
    private static final String TAG = "CallAction";
    private static final String EXTRA_SLOT = "com.android.phone.extra.slot";

    private final Context mContext;

    public CallAction(Context context) {
        mContext = context;
    }

    /**
     * @param number 号码
     * @param slot   卡槽
     */
    public void call(String number, int slot) {
        Log.d(TAG, "call: " + number + ", slot " + slot);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.putExtra(EXTRA_SLOT, slot);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
