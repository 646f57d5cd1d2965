/*
 * Static helpers for the map screens: read trimmed text from an input box, measure the
 * straight-line distance between two LatLng points through AMapUtils, and format seconds or meters
 * as short Chinese labels. The methods share no state.
 */
package com.quavador.companionapp.module.map.util;

import android.text.TextUtils;
import android.widget.EditText;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 地图相关的小工具：输入框取值、距离计算、剩余时间/里程的友好显示。
 */
public class AMapUtil {

    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 取输入框的内容（去掉首尾空格），为空时返回 "" */
    public static String checkEditText(EditText editText) {
        if (editText != null && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /** 两点间直线距离，单位米 */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }

    /** 秒 -> “x小时y分钟” / “y分钟” */
    public static String getFriendlyUnitTime(int second) {
        // The hour form needs strictly more than 3600 seconds, so 3600 gives 60分钟. For 3725 the
        // result is 1小时2分钟 (3725 / 3600 = 1, then 125 / 60 = 2), and the leftover 5 seconds are
        // dropped.
        if (second > 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            return (second / 60) + "分钟";
        }
        return second + "秒";
    }

    /** 米 -> “x.y公里” / “x米” */
    public static String getFriendlyUnitDistance(int meter) {
        if (meter >= 1000) {
            int km = meter / 1000;
            // Only the hundreds digit is kept, and it is truncated, not rounded. 1550 gives 1.5公里,
            // and 2040 gives 2公里 because rest is 0.
            int rest = (meter % 1000) / 100;
            return rest == 0 ? km + "公里" : km + "." + rest + "公里";
        }
        return meter + "米";
    }
}
