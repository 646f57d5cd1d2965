/*
 * Builds the seven weekday rows for the alarm repeat screen, tracks which days are checked, and
 * turns the selection into a repeat string and a display name. getData fills mList and hands it to
 * the view; intiRepeat reads the saved repeat string from GlobalInfo and re-checks the matching
 * rows. Each tap goes through setRepeatCheck, which flips the row and stores a per-day string in
 * repeat0..repeat6. getRepeat then reads those fields and mList, picks a label, and writes both
 * results back to GlobalInfo. getRepeatStr returns that label.
 */
package com.quavador.dev.assistant.ui.alarm;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.Util;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRepeatPresenter implements AlarmRepeatContact.AlarmRepeatPresenter {
    private static final String TAG = "AlarmRepeatPresenter";

    private AlarmRepeatContact.AlarmRepeatView view;
    private Context context;
    /**
     * Holds the combined repeat string from the last getRepeat call; it is saved to GlobalInfo and
     * later parsed by intiRepeat.
     */
    private String repeatEnd;
    /**
     * Holds the label from the last getRepeat call; it stays null until getRepeat runs, so
     * getRepeatStr returns null before then.
     */
    private String repeatName;
    /**
     * Holds the day rows; list index i drives field repeat_i through setRepeat. Nothing clears it,
     * so each getData call appends seven more rows.
     */
    private List<SettingsBean> mList = new ArrayList<>();

    /**
     * Scratch lists that are cleared and refilled in the mixed-selection branch of getRepeat.
     */
    private List<String> listRepeatName = new ArrayList<>();
    private List<String> listRepeat = new ArrayList<>();
    /**
     * Each field holds ConstantDevice.REPEAT_n when day n is checked, "" after it is unchecked,
     * and null if it was never touched. TextUtils.isEmpty treats "" and null the same way in
     * getRepeat.
     */
    private String repeat0;
    private String repeat1;
    private String repeat2;
    private String repeat3;
    private String repeat4;
    private String repeat5;
    private String repeat6;

    public AlarmRepeatPresenter(AlarmRepeatContact.AlarmRepeatView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void getData() {
        // The order of these rows is the contract with setRepeat and getRepeat: index 0 feeds
        // repeat0 and REPEAT_0, and index 6 (the last row) feeds repeat6 and REPEAT_6.
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set6),false,"W1","1"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set7),false,"W2","2"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set8),false,"W3","3"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set9),false,"W4","4"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set10),false,"W5","5"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set11),false,"W6","6"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set5), false, "W7","7"));

        if (view != null) {
            view.setData(mList);
        }
    }

    @Override
    public void setRepeatCheck(AlarmRepeatItemAdapter adapter, int i, SettingsBean settingsBean) {
        // Toggles the row in place. The adapter shows the same bean objects, so notifying it is
        // enough to redraw the row.
        if (settingsBean.getIsCheck()) {
            settingsBean.setCheck(false);
        } else {
            settingsBean.setCheck(true);
        }
        adapter.notifyDataSetChanged();
        ALog.d(TAG, "setRepeatCheck: " + i + " ,settingsBean = " + settingsBean);
        // Runs after the toggle, so the stored day string matches the new check state.
        setRepeat(i, settingsBean);
    }

    private void setRepeat(int i, SettingsBean settingsBean) {
        switch (i) {
            case 0:
                // Each index maps to its own field; an index outside 0–7 changes nothing.
                repeat0 = setRepeat(settingsBean, ConstantDevice.REPEAT_0);
                break;
            case 1:
                repeat1 = setRepeat(settingsBean, ConstantDevice.REPEAT_1);
                break;
            case 2:
                repeat2 = setRepeat(settingsBean, ConstantDevice.REPEAT_2);
                break;
            case 3:
                repeat3 = setRepeat(settingsBean, ConstantDevice.REPEAT_3);
                break;
            case 4:
                repeat4 = setRepeat(settingsBean, ConstantDevice.REPEAT_4);
                break;
            case 5:
                repeat5 = setRepeat(settingsBean, ConstantDevice.REPEAT_5);
                break;
            case 6:
                repeat6 = setRepeat(settingsBean, ConstantDevice.REPEAT_6);
                break;
            case 7:
                // Index 7 unchecks every row except one whose name equals the lamp_set12 string,
                // then sets all seven day fields to REPEAT_7.
                for (SettingsBean bean : mList) {
                    if (!context.getString(R.string.lib_device_setting_lamp_set12).equals(bean.getName())) {
                        bean.setCheck(false);
                    }
                }
                repeat0 = ConstantDevice.REPEAT_7;
                repeat1 = ConstantDevice.REPEAT_7;
                repeat2 = ConstantDevice.REPEAT_7;
                repeat3 = ConstantDevice.REPEAT_7;
                repeat4 = ConstantDevice.REPEAT_7;
                repeat5 = ConstantDevice.REPEAT_7;
                repeat6 = ConstantDevice.REPEAT_7;
                break;
            default:
                break;

        }
    }

    private String setRepeat(SettingsBean settingsBean, String constant) {

        ALog.d(TAG, "setRepeat settingsBean.getIsCheck() : " + settingsBean.getIsCheck());
        // An unchecked row gives "", which getRepeat reads as "day not selected".
        if (!settingsBean.getIsCheck()) {
            return "";
        }
        return constant;
    }

    @Override
    public void getRepeat() {
        ALog.e(TAG, "getRepeat repeat0  " + repeat0 + " , repeat1 " + repeat1 +
                " , repeat2 " + repeat2 + " , repeat3 " + repeat3 + " , repeat4 " + repeat4 +
                " , repeat5 " + repeat5 +
                " , repeat6 " + repeat6);

        // All seven fields are non-empty, so repeatEnd joins all seven in index order.
        if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1) && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3) && !TextUtils.isEmpty(repeat4)
                && !TextUtils.isEmpty(repeat5) && !TextUtils.isEmpty(repeat6)) { // 每天
            ALog.d(TAG, "repeatEnd 每天 ");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4 + repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_day);

        } else if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1) && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3) && !TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5) && TextUtils.isEmpty(repeat6)) {
            // Fields 0–4 are set and fields 5 and 6 are empty. Only the first five strings are
            // joined.
            ALog.d(TAG, "repeatEnd 每个工作日");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4;
            repeatName = context.getString(R.string.lib_repeat_weekday);
        } else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1) && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3) && TextUtils.isEmpty(repeat4) && !TextUtils.isEmpty(repeat5) && !TextUtils.isEmpty(repeat6)) {
            // Only fields 5 and 6 are set, for example after checking just the last two rows.
            // repeatEnd is then REPEAT_5 + REPEAT_6.
            ALog.d(TAG, "repeatEnd 每周末");
            repeatEnd = repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_weekend);
        } else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1) && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3)
                && TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5) && TextUtils.isEmpty(repeat6)) {
            // Nothing is selected, including the state before any tap where every field is null.
            // The stored string is "" and the name comes from lamp_set12.
            ALog.d(TAG, "repeatEnd 今天");
            repeatEnd = "";
            repeatName = context.getString(R.string.lib_device_setting_lamp_set12);
        } else {
            // In a mixed selection, such as rows 0 and 2 only, the result is rebuilt from the
            // check flags in mList rather than from the repeat fields.
            listRepeatName.clear();
            listRepeat.clear();
            for (SettingsBean settingsBean : mList) {
                if (settingsBean.getIsCheck()) {
                    String name = settingsBean.getName();
                    listRepeatName.add(name);
                    listRepeat.add(settingsBean.getRepeat());
                }
            }
            // Checked row names are joined with SEP2 to form the fallback label.
            String setRepeatName = Util.ListToString(listRepeatName, ConstantDevice.SEP2);
            // The checked rows' getRepeat() values are joined by Util.ListToString, with REPEAT_7
            // passed as the separator argument.
            repeatEnd = Util.ListToString(listRepeat, ConstantDevice.REPEAT_7);
            ALog.i(TAG, "repeatEnd setRepeatName = " + setRepeatName + " repeatEnd = " + repeatEnd);

            // These checks run after the join, so a joined result that equals the weekday or
            // weekend concatenation still gets the preset label.
            if (listRepeatName.size() == 7) {
                repeatName = context.getString(R.string.lib_repeat_every_day);
            } else if ((ConstantDevice.REPEAT_5 + ConstantDevice.REPEAT_6).equals(repeatEnd)) {
                repeatName = context.getString(R.string.lib_repeat_every_weekend);
            } else if ((ConstantDevice.REPEAT_0 + ConstantDevice.REPEAT_1 + ConstantDevice.REPEAT_2 + ConstantDevice.REPEAT_3 + ConstantDevice.REPEAT_4)
                    .equals(repeatEnd)) {
                repeatName = context.getString(R.string.lib_repeat_weekday);
            } else {
                repeatName = setRepeatName;
            }
        }

        ALog.d(TAG, "intiRepeat repeatEnd  = " + repeatEnd + " , repeatName = " + repeatName);
        // Saving to GlobalInfo is what intiRepeat reads back on the next screen setup.
        GlobalInfo.setRepeatName(repeatName);
        GlobalInfo.setRepeatEnd(repeatEnd);
    }

    @Override
    public String getRepeatStr() {
        return repeatName;
    }

    @Override
    public void intiRepeat(AlarmRepeatItemAdapter adapter) {
        ALog.v(TAG, "intiRepeat getRepeatEnd = " + GlobalInfo.getRepeatEnd());
        // A null or empty saved string leaves every row as it is and only refreshes the adapter.
        if (!TextUtils.isEmpty(GlobalInfo.getRepeatEnd())) {
            // Splitting on "W" turns, for example, "W1W3" into "", "1", "3". Each piece is
            // compared with every row's repeat number, and a piece that matches no row has no
            // effect.
            List<String> list = Arrays.asList(GlobalInfo.getRepeatEnd().split("W"));
            ALog.v(TAG, "intiRepeat list = " + list.toString() + ", mList = " + mList.toString());
            // Rows not named in the saved string keep their current check state; this loop only
            // ever checks rows.
            listRepeatName.clear();
            for (String s : list) {
                for (SettingsBean bean : mList) {
                    if (s.equals(bean.getRepeatNumber())) {
                        bean.setCheck(true);
                    }
                }
            }
            // Runs after all rows are checked, so setRepeat stores the REPEAT constant for each
            // matched index j.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (list.get(i).equals(mList.get(j).getRepeatNumber())) {
                        setRepeat(j, mList.get(j));
                    }
                }
            }

        }

        ALog.i(TAG, "intiRepeat  mList = " + mList.toString());
        // Redraws after both loops so the restored checks appear at once.
        adapter.notifyDataSetChanged();
    }
}
