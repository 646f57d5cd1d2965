/*
 * Groups view and text helpers with two pieces of shared static state: search history and click
 * throttling. Search history lives in SharedPrefs as one comma-joined string. setHistory decodes
 * it with stringToList into the static list buffer, appends, trims to ten entries and re-encodes
 * it with listToString. isFastClick compares against the time of the previous call. The other
 * methods toggle visibility, format seconds as minutes and seconds via unitFormat, read an asset
 * file as text, show or hide the soft keyboard and look up the status bar height.
 */
package com.quavador.companionapp.module.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavador.companionapp.sdk.util.SharedPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：通用工具类
 */

public class CommonUtil {
    /**
     * 切换 界面展示
     * @param isSelected
     * @param mlearching_layout
     * @param view
     */
    public static void disPlayLayout(Boolean isSelected, LinearLayout mlearching_layout, GridView view) {
        // When selected, the list is shown and the layout hidden, otherwise the reverse, so
        // exactly one of the two is visible.
        if (isSelected) {
            mlearching_layout.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            mlearching_layout.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
    /**
     * 切换 界面展示
     * @param isSelected
     * @param mlearching_layout
     * @param recycleview
     */
    public static void disPlayLayout(Boolean isSelected, LinearLayout mlearching_layout, RecyclerView recycleview) {
        // Same toggle as the GridView overload, applied to a RecyclerView.
        if (isSelected) {
            mlearching_layout.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        } else {
            mlearching_layout.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
        }
    }
    /**
     * 将音频的总时长由s转- min: s  格式
     * @param time
     * @return
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        // Zero and negative inputs give "00: 00". There is no hour field, so 125 gives "02: 05"
        // and 3725 gives "62: 05".
        if (time <= 0)
            return "00: 00";
        else {
            minute = time / 60;
            second = time % 60;
            timeStr = unitFormat(minute) + ": " + unitFormat(second);
        }
        return timeStr;

    }

    /**
     * 读取本地json数据
     * @param context     上下文
     * @param fileName    文件名
     * @return  数据
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager asset = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(asset.open(fileName)))) {
            String line ;
            // readLine strips line breaks, so the lines are joined with no separator.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read failure the text read so far, possibly empty, is returned instead of null;
            // try-with-resources still closes the reader.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 隐藏软键盘
     * @param view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /*
     * 使用SOFT_INPUT_STATE_ALWAYS_VISIBLE，强制显示键盘
     * 输入框获取到焦点
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 格式转换
     * @param i
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 with a leading zero, so 7 gives "07". Values 10 to 19 come out in their
        // plain decimal form. Other values, including negatives and values above 99, are not
        // padded, so -5 gives "-5".
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else if (i >= 10 && i < 20)
            retStr = "1" + Integer.toString(i % 10);
        else
            retStr = Integer.toString(i);
        return retStr;
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getBarHeight(Context context) {
        // Pixel value returned when any step of the reflective lookup throws.
        int result = 38;
        try {
            // Reads the resource id stored in the internal status_bar_height field, then resolves
            // it through this context's resources to a pixel size.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String SEARCHHISTORY = "SEARCHHISTORY";
    /**
     * Shared working buffer for setHistory, cleared and refilled on each call.
     */
    static List<String> list = new ArrayList<>();

    /**
     * 获取历史数据
     * @param context
     * @return
     */
    public static String getHistory(Context context) {
        return SharedPrefs.getValueForever(context, SEARCHHISTORY, "");
    }

    /**
     * 插入历史数据
     * @param context
     * @param search
     */
    public static void setHistory(Context context, String search) {
        String history = SharedPrefs.getValueForever(context, SEARCHHISTORY, "");
        list.clear();
        // Copied into the resizable list because stringToList returns a fixed-size view.
        list.addAll(stringToList(history));
        // A repeated search returns without rewriting storage, so it keeps its old position
        // instead of moving to the end.
        if (list.contains(search)) {
            return;
        }
        list.add(search);
        // 只保留最近的10条的记录
        if (list.size() > 10) {
            list.remove(0);
        }
        SharedPrefs.putValueForever(context, SEARCHHISTORY, listToString(list, ","));
    }

    /**
     * 将history 拼接成字符串存入sp
     * @param list
     * @param separator
     * @return
     */
    public static String listToString(List<String> list, String separator) {
        // A null list gives null and an empty list gives an empty string; ["a", "b"] with ","
        // gives "a,b".
        if (list == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Boolean isFirst = true;
        for (String item : list) {
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(separator);
            }
            stringBuilder.append(item);
        }
        return stringBuilder.toString();
    }

    /**
     * sp 中取出存储值按照","分割成list赋值给 history
     * @return
     */
    public static List<String> stringToList(String string) {
        // String.split drops trailing empty strings, and the returned list is a fixed-size view
        // over the array.
        String[] stringList = string.split(",");
        return Arrays.asList(stringList);
    }

    // 防止发生按钮点击多次：距上次点击已超过间隔时返回true
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // The first call passes because lastClickTime starts at 0.
        if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, including rejected ones, so clicks 600 ms apart keep returning
        // false after the first.
        lastClickTime = currentClickTime;
        return flag;
    }
}
