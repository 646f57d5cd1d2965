/*
 * Shows long toasts from a text or a string resource, and turns a search result code into a
 * message. Grouped codes share one text.
 */
package com.quavador.companionapp.module.map.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 地图模块的提示，showerror 把搜索接口的错误码转成提示语。
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void showerror(Context context, int rCode) {
        String msg;
        switch (rCode) {
            case 1000:
                // Code 1000 returns without showing any toast.
                return;
            case 1802:
            case 1804:
            case 1806:
                msg = "网络连接异常";
                break;
            case 1803:
                msg = "网络连接超时";
                break;
            case 1901:
                msg = "无效的参数";
                break;
            default:
                // Any code without its own case shows the raw number, e.g. 2000 gives 查询失败：2000.
                msg = "查询失败：" + rCode;
                break;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
