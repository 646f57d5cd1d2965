/*
 * Keeps an alarm's weekday repeat selection and turns it into two values stored in GlobalInfo: a
 * code string such as W1W3 and a display name. getData builds seven SettingsBean rows carrying
 * codes W1 to W7 and numbers 1 to 7. Each tap goes through setRepeatCheck, which flips the row and
 * writes that row's code, or blank, into one of seven slot fields. getRepeat reads those slots to
 * choose the code and name, and intiRepeat restores check flags and slots from the saved code.
 * getData must run before intiRepeat, because restoring matches against the rows in mList.
 */
package com.quavador.companionapp.module.device.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.contact.AlarmRepeatContact;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRepeatPresenter extends
        BasePresenterImpl<AlarmRepeatContact.AlarmRepeatView> implements AlarmRepeatContact.AlarmRepeatPresenter {

    private final static String TAG = "AlarmRepeatPresenter";

    /**
     * The row at index i carries code W(i+1), and setRepeat relies on that index order to pick the
     * slot. getData only appends, so a second call adds a second set of seven rows.
     */
    private List<SettingsBean> mList = new ArrayList<>();
    private String repeatName;
    /**
     * The slots are indexed by row position. Each holds the row's code when checked and an empty
     * string when unchecked. A slot is null until first set, which TextUtils.isEmpty treats as
     * empty.
     */
    private String repeat0;
    private String repeat1;
    private String repeat2;
    private String repeat3;
    private String repeat4;
    private String repeat5;
    private String repeat6;
    private String repeatEnd;
    private Context context;
    /**
     * Scratch lists for getRepeat's mixed-selection branch, cleared before each rebuild.
     */
    private List<String> listRepeatName = new ArrayList<>();
    private List<String> listRepeat = new ArrayList<>();

    public AlarmRepeatPresenter(AlarmRepeatContact.AlarmRepeatView view, Context context) {
        super(view);
        this.context = context;
        
    }

    @Override
    public void getData() {

        // The insertion order fixes the index-to-code mapping, from index 0 = W1 to index 6 = W7.
        // Every row starts unchecked.
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set6), false,"W1","1"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set7), false,"W2","2"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set8), false,"W3","3"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set9), false,"W4","4"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set10), false,"W5","5"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set11), false,"W6","6"));
        mList.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set5), false,"W7","7"));
        
        if(view != null){
            view.setData(mList);
        }
    }

    @Override
    public void setRepeatCheck(AlarmRepeatItemAdapter mAdapter,int position, SettingsBean settingsBean) {
        // Flips the flag on the same bean the adapter holds, so notifyDataSetChanged redraws the
        // new state. The slot for this position is then updated to match.
        if (settingsBean.getIsCheck()) {
           settingsBean.setCheck(false);
        }else {
            settingsBean.setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
        
        Log.d(TAG, "setRepeatCheck: " + position + " ,settingsBean = " + settingsBean);

        setRepeat(position,settingsBean);
    }

    private void setRepeat(int position,SettingsBean settingsBean) {
        // Positions 0 to 6 each write one slot. Position 7 has no row in the list getData builds.
        // It unchecks every row whose name differs from the lamp_set12 string and blanks all seven
        // slots. Any other position changes nothing.
        switch (position) {
            case 0:
                repeat0 = setRepeat(settingsBean,"W1");
                
                break;
            case 1:
                repeat1 = setRepeat(settingsBean,"W2");
                
                break;
            case 2:
                repeat2 = setRepeat(settingsBean,"W3");
                
                break;
            case 3:
                repeat3 = setRepeat(settingsBean,"W4");
                
                break;
            case 4:
                repeat4 = setRepeat(settingsBean,"W5");
                
                break;
            case 5:
                repeat5 = setRepeat(settingsBean,"W6");
                
                break;
            case 6:
                repeat6 = setRepeat(settingsBean,"W7");
                
                break;
            case 7:

                for(SettingsBean mSettingsBean : mList){
                    if(!context.getString(R.string.lib_device_setting_lamp_set12).equals(mSettingsBean.getName())){
                        mSettingsBean.setCheck(false);
                    }
                }
                repeat0 = "";
                repeat1 = "";
                repeat2 = "";
                repeat3 = "";
                repeat4 = "";
                repeat5 = "";
                repeat6 = "";

                break;
            default:
                break;
        }
    }

    /**
     * Returns the given code when the bean is checked and an empty string otherwise. For example,
     * a checked bean with W3 gives W3.
     */
    private String setRepeat(SettingsBean settingsBean, String week) {
        String str;
        Log.d(TAG,"setRepeat settingsBean.getIsCheck() : "+settingsBean.getIsCheck() );
        if (!settingsBean.getIsCheck()) {
            str = "";
        } else {
            str = week;
        }
        return str;
    }
    

    @Override
    public void getRepeat() {

        Log.e(TAG, "getRepeat repeat0  " + repeat0
                + " , repeat1 " + repeat1
                + " , repeat2 " + repeat2
                + " , repeat3 " + repeat3
                + " , repeat4 " + repeat4
                + " , repeat5 " + repeat5
                + " , repeat6 " + repeat6);
        // Branch order matters. All seven slots filled gives the every-day name with code
        // W1W2W3W4W5W6W7. Only slots 0 to 4 gives the weekday name with W1W2W3W4W5. Only slots 5
        // and 6 gives the weekend name with W6W7. No slots gives an empty code and the lamp_set12
        // name.
        if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1)
                && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3)
                && !TextUtils.isEmpty(repeat4) && !TextUtils.isEmpty(repeat5)
                && !TextUtils.isEmpty(repeat6)) {
            Log.d(TAG,"repeatEnd 每天 ");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4 + repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_day);
            
        } else if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1)
                && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3)
                && !TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5)
                && TextUtils.isEmpty(repeat6)) {
            Log.d(TAG,"repeatEnd 每个工作日");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4;
            repeatName = context.getString(R.string.lib_repeat_weekday);
            
        }else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1)
                && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3)
                && TextUtils.isEmpty(repeat4) && !TextUtils.isEmpty(repeat5)
                && !TextUtils.isEmpty(repeat6)) {
            Log.d(TAG,"repeatEnd 每周末");
            repeatEnd = repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_weekend);
            
        }else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1)
                && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3)
                && TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5)
                && TextUtils.isEmpty(repeat6)) {
            Log.d(TAG,"repeatEnd 今天");
            repeatEnd = "";
            repeatName = context.getString(R.string.lib_device_setting_lamp_set12);

        }else {
            // For a mixed selection, names and codes are rebuilt from the checked rows in list
            // order, not from the slots. For example, rows 0 and 2 checked give the code W1W3, and
            // the two names are passed to Utils.ListToString with a space separator.
            listRepeatName.clear();
            listRepeat.clear();
            for(SettingsBean mSettingsBean : mList){
                if(mSettingsBean.getIsCheck()){
                    listRepeatName.add(mSettingsBean.getName());
                    listRepeat.add(mSettingsBean.getRepeat());
                }
            }

            final String setRepeatName = Utils.ListToString(listRepeatName, " ");
            repeatEnd = Utils.ListToString(listRepeat, "");
            
            Log.i(TAG,"repeatEnd setRepeatName = "+setRepeatName + " repeatEnd = " + repeatEnd);
            
            // Preset names are checked again against the rebuilt list, so a list that forms a
            // preset still gets the every-day, weekend or weekday label. Otherwise the joined row
            // names are used.
            if(listRepeatName.size() == 7){
                repeatName = context.getString(R.string.lib_repeat_every_day);
            }else if("W6W7".equals(repeatEnd)){
                repeatName = context.getString(R.string.lib_repeat_every_weekend);
            }else if("W1W2W3W4W5".equals(repeatEnd)){
                repeatName = context.getString(R.string.lib_repeat_weekday);
            }else {
                repeatName = setRepeatName;
            }
        }
        Log.d(TAG, "intiRepeat repeatEnd  = " + repeatEnd + " , repeatName = " + repeatName);
        // Both results go to GlobalInfo, where intiRepeat later reads repeatEnd back.
        GlobalInfo.setRepeatName(repeatName);
        GlobalInfo.setRepeatEnd(repeatEnd);
    }

    /**
     * Returns null until getRepeat has run at least once.
     */
    @Override
    public String getRepeatStr() {
        return repeatName;
    }

    @Override
    public void intiRepeat(AlarmRepeatItemAdapter mAdapter) {
        Log.v(TAG, "intiRepeat getRepeatEnd = " + GlobalInfo.getRepeatEnd());
        if (!TextUtils.isEmpty(GlobalInfo.getRepeatEnd())) {
            // Splitting on W leaves a leading empty element. For example, W1W3 splits into "", "1"
            // and "3". The empty element matches no row number, so only rows 1 and 3 get checked.
            List<String> list = Arrays.asList(GlobalInfo.getRepeatEnd().split("W"));
            Log.v(TAG, "intiRepeat list = " + list.toString() + ", mList = "+mList.toString());
            
            listRepeatName.clear();
            for (String s : list){
                for(SettingsBean mSettingsBean : mList){
                    if(s.equals(mSettingsBean.getRepeatNumber())){
                        mSettingsBean.setCheck(true);
                    }
                }
            }
            
            // Setting the check flag alone leaves the slots untouched. This second pass fills the
            // slots for each restored row through setRepeat, which getRepeat then reads.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (list.get(i).equals(mList.get(j).getRepeatNumber())) {
                        int  position = j;
                        Log.d(TAG, "intiRepeat: "+position);
                        setRepeat(position,mList.get(j));
                    }
                }
            }
        }
        Log.i(TAG, "intiRepeat  mList = " + mList.toString());
        // Redraws even when no saved code was found, after all check flags are final.
        mAdapter.notifyDataSetChanged();
    }
}
