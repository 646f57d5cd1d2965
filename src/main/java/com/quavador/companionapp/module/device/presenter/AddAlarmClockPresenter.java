/*
 * Sends a new alarm for the current device, built from a picked hour and minute. setTime stores
 * the picked time, and submit must follow it; until then both fields are 0 and submit uses 00:00.
 * submit compares the picked time with the clock to choose today's or tomorrow's date. It fills an
 * AlarmDateBean with the repeat string held in GlobalInfo and sends it through the device API
 * client. On success it closes the activity; on failure it shows a toast. Each pending call is
 * kept so that detach can cancel it.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.AddAlarmClockContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class AddAlarmClockPresenter extends
        BasePresenterImpl<AddAlarmClockContact.AddAlarmClockView> implements AddAlarmClockContact.AddAlarmClockPresenter {

    private final static String TAG = AddAlarmClockPresenter.class.getSimpleName();
    private List<Call> mCalls = new ArrayList<>();
    private Activity mContext;
    /**
     * Picked hour and minute, written by setTime and read by submit.
     */
    private int selectHourOfDay;
    private int selectMinute;
    /**
     * The picked time must be more than this many minutes ahead of now to be booked for today.
     */
    private static final int MIN_GAP_MINUTES = 2; // 最小闹钟设置间隔分钟数

    public AddAlarmClockPresenter(AddAlarmClockContact.AddAlarmClockView view, Activity context) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTime(int selectHourOfDay,int selectMinute) {
        this.selectHourOfDay = selectHourOfDay;
        this.selectMinute = selectMinute;
        
    }

    @Override
    public void submit(String strNote) {
        
        // 获取当前时间
        String currentTime = TimeUtils.getCurDate("HH:mm");
        
        String[] components = currentTime.split(":");
        int currentHour = Integer.parseInt(components[0]);
        int currentMinute = Integer.parseInt(components[1]);

        // Both times become minutes since midnight, e.g. 14:05 gives 14 * 60 + 5 = 845.
        int curDuration = currentHour * 60 + currentMinute;
        int selectDuration = selectHourOfDay * 60 + selectMinute;
        
        Log.i(TAG, "\n mTimePicker  curDuration = "+curDuration+", selectDuration = " + selectDuration);

        int gapMinutes = selectDuration - curDuration;
        String date;
        // Example with now = 845 (14:05): picking 14:08 (848) gives a gap of 3, so the alarm is
        // for today. Picking 14:07 gives 2, and picking 13:00 gives a negative gap; both are
        // booked for tomorrow.
        if (gapMinutes > MIN_GAP_MINUTES) {
            // 如果选择的时间范围与当前的时间范围差值大于2分钟，则认为是当天的闹钟
            date = TimeUtils.getCurDate("yyyyMMdd");
        } else {
            // 否则是第二天的闹钟
            date = TimeUtils.getTomorrowDate("yyyyMMdd");
        }

        // Zero-pads both parts and appends seconds, e.g. 7 and 5 become "07:05:00".
        final String time = String.format(Locale.getDefault(),"%02d",selectHourOfDay) + ":" +
                String.format(Locale.getDefault(),"%02d",selectMinute) + ":00";
        
        Log.d(TAG, "date = "+date+" , time = "+time+" , strNote = "+strNote);
        final AlarmDateBean alarmDateBean = new AlarmDateBean();
        alarmDateBean.setObject(mContext.getString(R.string.device_alarm_clock));
        alarmDateBean.setDate(date);
        alarmDateBean.setDeviceId(GlobalInfo.getCurrentDeviceId());
        alarmDateBean.setTime(time);
        // Repeat code string saved in GlobalInfo by AlarmRepeatPresenter.getRepeat; it is empty
        // when no weekday is chosen.
        alarmDateBean.setRepeat(GlobalInfo.getRepeatEnd());
        Log.d(TAG, " alarmDateBean = "+alarmDateBean.toString());
        
        final int finalGapMinutes = gapMinutes;
        Call call = AppSdk.get().getDeviceApiClient().addAlarm(alarmDateBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, " addAlarm Object = "+o);
                // The extra toast shows only for a non-repeating alarm whose gap was 0 to 2
                // minutes, which is the case moved to tomorrow even though the time had not yet
                // passed.
                if ("".equals(alarmDateBean.getRepeat()) &&
                        finalGapMinutes >= 0 && finalGapMinutes <= MIN_GAP_MINUTES) {
                    CusomToast.show(mContext,mContext.getString(R.string.device_alarm_clock_msg2));
                }
                mContext.finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                
                Log.e(TAG, " addAlarm errCode = "+errorCode + " , errMsg = "+msg);
                // Codes 11, 3 and -1 each map to a local message; any other code shows the message
                // text from the server.
                if(errorCode == 11){
                    CusomToast.show(mContext,mContext.getString(R.string.device_alarm_clock_msg1));
                }else if(errorCode == 3){
                    CusomToast.show(mContext, mContext.getString(R.string.device_offline));
                }else if(errorCode == -1){
                    CusomToast.show(mContext,mContext.getString(R.string.wifi_connect_failure));
                }else {
                    CusomToast.show(mContext,msg);
                }
            }
        });
        // Only a non-null call is kept for cancelling.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void detach() {
        // Cancels every tracked call not yet cancelled, so no callback reaches the closing
        // activity. The list is never cleared.
        if(mCalls != null && mCalls.size() > 0){
            for (Call call:mCalls) {
                if(call != null && ! call.isCanceled()){
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
