/*
 * Drives the add-reminder screen. It supplies the five time choices and the two repeat choices,
 * shows a year-to-minute picker inside the view's frame layout, and shows a repeat picker. On save
 * it builds a ScheduleDateBean and sends it to the device API. The row selection and both pickers
 * write into shared fields (strTimeMsg, clockDate, strRepeat) that save() reads later, so the view
 * calls timePickerViewVisibility and the picker methods before save. A successful add finishes the
 * activity; failures and missing input show toasts.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.RemindersAddContact;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加提醒界面的Presenter实现层
 */
public class RemindersAddPresenter extends BasePresenterImpl<RemindersAddContact.RemindersAddView>
        implements RemindersAddContact.RemindersAddPresenter {
    private static final String TAG = RemindersAddPresenter.class.getSimpleName();
    private Activity mContext;

    /**
     * Label of the chosen repeat option. It starts as the single-occurrence label and is replaced
     * by the options picker. save() then overwrites it with the encoded form ("" or the seven-day
     * string), and a later save maps that encoded form back to itself.
     */
    private String strRepeat = "单次";

    /**
     * Five time choices. Indices 0 to 3 are fixed offsets that save() turns into now plus 5, 10,
     * 30 or 60 minutes, and index 4 is the custom-time entry that uses the picker.
     */
    private ArrayList<CardBean> timeItem;
    private ArrayList<CardBean> repeatItem;
    /**
     * Moment chosen in the time picker. It is reset to now when the custom-time row is picked, and
     * save() uses it only when strTimeMsg matches none of the four offset entries.
     */
    private Date clockDate;
    private TimePickerView pvTime;
    private OptionsPickerView pvCustomOptions;
    /**
     * Picker text of the last tapped time row, set by timePickerViewVisibility. It stays null
     * until a row is tapped, and then save() falls back on clockDate.
     */
    private String strTimeMsg;
    /**
     * Index of the custom-time entry in timeItem; tapping this row shows the picker frame.
     */
    private int curIndex = 4;

    public RemindersAddPresenter(RemindersAddContact.RemindersAddView view, Activity context) {
        super(view);
        mContext = context;

      // The order of the adds fixes the indices that save() and curIndex rely on, so reordering
      // changes which entry gets which offset.
      timeItem = new ArrayList<>();
        repeatItem = new ArrayList<>();
        timeItem.add(new CardBean(0, "5分钟后"));
        timeItem.add(new CardBean(1, "10分钟后"));
        timeItem.add(new CardBean(2, "半小时后"));
        timeItem.add(new CardBean(3, "1小时后"));
        timeItem.add(new CardBean(4, "指定时间"));
        repeatItem.add(new CardBean(0,"单次"));
        repeatItem.add(new CardBean(1,"每天"));
    }

    @Override
    public void getData() {
        // Hands the view a reference to the same list held here, so the presenter and the view
        // share one list object.
        view.setData(timeItem);
    }

    @Override
    public void initTimePicker() {
        // selectedDate is now, so the picker opens on the current minute inside the fixed
        // start-to-end range.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);

        // Each call builds a new picker and replaces pvTime. The select listener only stores the
        // chosen Date in clockDate.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                clockDate = date;
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel values to onTimeSelect, so the finish button
                        // updates clockDate; no dismiss is called here.
                        pvTime.returnData();

                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")//默认设置为年月日时分
                .setTextXOffset(40, 40, 40, 40, 40, 40)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .isCyclic(true)//是否循环
                .setRangDate(startDate, endDate)//设置时间范围
                .setDecorView(view.getAddRemindersFrameLayout())
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Calling returnData on every wheel change keeps clockDate in step with
                        // the wheels, so save() sees the shown time even if the finish button is
                        // never tapped.
                        pvTime.returnData();
                    }
                }).build();

        // Neither the back key nor an outside tap can cancel the picker; it disappears only when
        // its frame layout is hidden.
        pvTime.setKeyBackCancelable(false);
        pvTime.show();
    }

    @Override
    public void initCustomOptionPicker(final SimpleItemView simpleRepeat, final ArrayList<CardBean> items) {

        pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes the items list passed in, so strRepeat becomes that entry's
                // label. options2 and options3 are ignored because only one column is set.
                strRepeat = items.get(options1).getPickerViewText();

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvDetermine = (TextView) v.findViewById(R.id.tv_determine);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without returnData, so strRepeat keeps its
                        // previous value.
                        pvCustomOptions.dismiss();
                    }
                });
                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect first, so strRepeat is updated before
                        // the picker closes.
                        pvCustomOptions.returnData();

                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // Only one level of data is set, which gives a single-column picker.
        pvCustomOptions.setPicker(items);//添加数据源
        pvCustomOptions.show();
    }

    @Override
    public ArrayList<CardBean> getTimeArrayList() {
        return timeItem;
    }

    @Override
    public ArrayList<CardBean> getRepeatArrayList() {
        return repeatItem;
    }

    @Override
    public void save() {
        // The event text is trimmed, so input made only of spaces counts as empty in the check
        // below.
        String strEvent = view.getEditEvent().getText().toString().trim();


        Log.d(TAG, "onSaveViewClicked strEvent = " + strEvent + " , clockDate = " + clockDate + " ,strRepeat = " + strRepeat);
        long currentTimeMillis = System.currentTimeMillis();
        String strDate = null;
        Log.e(TAG, "save currentTimeMillis = " + currentTimeMillis + "\n strTimeMsg = " + strTimeMsg
                + " , timeItem = " + timeItem.get(0).getCardNo());
        String strTime = null;
        // strTimeMsg is compared with each offset entry's card number. A match adds that offset in
        // milliseconds to now; for example, the first entry adds 5 * 60 * 1000 = 300000 ms. The
        // first match wins, and a null strTimeMsg skips all four.
        if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(0).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 5 * 60 * 1000;
            Log.e(TAG, "save currentTimeMillis = " + currentTimeMillis + " , endTimeMillis = " + endTimeMillis);
            strTime = Utils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(1).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 10 * 60 * 1000;
            strTime = Utils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(2).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 30 * 60 * 1000;
            strTime = Utils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(3).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 60 * 60 * 1000;
            strTime = Utils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (clockDate != null) {
            strTime = Utils.getTime(clockDate, "yyyyMMdd HH:mm");
        }

        Log.i(TAG,"save strRepeat = "+strRepeat+ " REPEAT_9 = "+"单次".equals(strRepeat));

        // There are only two encodings. The single-occurrence label or an empty value becomes an
        // empty repeat string; any other label, such as the everyday option, becomes W1 through W7
        // joined together.
        if("单次".equals(strRepeat) || TextUtils.isEmpty(strRepeat)){
            strRepeat = "";
        }else{
            strRepeat = "W1W2W3W4W5W6W7";
        }

        // Both a time and a non-empty event are needed. Otherwise the else branch toasts what is
        // missing, checking the event first.
        if (!TextUtils.isEmpty(strTime) && !TextUtils.isEmpty(strEvent)) {

            // strTime has the form yyyyMMdd HH:mm, so splitting on the space gives the date part
            // and the HH:mm part. Seconds are then appended, for example 08:30 becomes 08:30:00.
            // With no space, both stay null.
            String[] silitStr = strTime.split(" ");
            String strTime2 = null;
            if (silitStr.length > 1) {
                strDate = silitStr[0];
                strTime2 = silitStr[1] + ":00";
            }
            Log.d(TAG, "onSaveViewClicked strDate = " + strDate + " strTime = " + strTime2);
            final ScheduleDateBean scheduleDateBean = new ScheduleDateBean();
            scheduleDateBean.setObject(mContext.getString(R.string.remind));
            scheduleDateBean.setDate(strDate);
            // The target device is whichever one is globally selected at the moment of saving.
            scheduleDateBean.setDeviceId(GlobalInfo.getCurrentDeviceId());
            scheduleDateBean.setTime(strTime2);
            scheduleDateBean.setRepeat(strRepeat);
            scheduleDateBean.setEvent(strEvent);
            Log.d(TAG, "addSchedule scheduleDateBean = " + scheduleDateBean.toString());

            AppSdk.get().getDeviceApiClient().addSchedule(scheduleDateBean, new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    Log.d(TAG, "addSchedule object = " + o);

                    // On success the whole add screen is closed.
                    mContext.finish();

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.d(TAG, "addSchedule errCode = " + errCode + " , errMsg = " + errMsg);
                    // Three error codes map to dedicated string resources; any other code shows
                    // the server's message unchanged.
                    if (errCode == 11) {
                        CusomToast.show(mContext, mContext.getString(R.string.device_reminders_msg1));
                    } else if (errCode == 3) {
                        CusomToast.show(mContext, mContext.getString(R.string.device_offline));
                    } else if (errCode == -1) {
                        CusomToast.show(mContext, mContext.getString(R.string.wifi_connect_failure));
                    } else {
                        CusomToast.show(mContext, errMsg);
                    }
                }
            });


        } else {
            if (TextUtils.isEmpty(strEvent))
                CusomToast.show(mContext, mContext.getString(R.string.device_reminders_msg2));
            else
                CusomToast.show(mContext, mContext.getString(R.string.device_reminders_msg3));
        }

    }

    @Override
    public void timePickerViewVisibility(final int position, final RecyclerView rvTime) {

        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. Off the UI thread, strTimeMsg and clockDate may therefore not be set yet when
        // this method returns.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // position indexes timeItem and must be from 0 to 4; the value stored is that
                // entry's picker text.
                strTimeMsg = timeItem.get(position).getPickerViewText();
                Log.d(TAG, "timePickerViewVisibility strTimeMsg = " + strTimeMsg + " , position = " + position);
                // Choosing the custom-time row shows the picker frame and resets clockDate to now,
                // so an untouched picker saves the current time. Any other row hides the frame,
                // and the repeat row is hidden either way.
                if (position == curIndex) {
                    view.getAddRemindersFrameLayout().setVisibility(View.VISIBLE);
                    view.getSimpleRepeat().setVisibility(View.GONE);
                    clockDate = new Date();
                } else {
                    view.getAddRemindersFrameLayout().setVisibility(View.GONE);
                    view.getSimpleRepeat().setVisibility(View.GONE);
                }
            }
        });


    }
}
