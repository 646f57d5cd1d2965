/*
 * Presenter for the add-reminder screen: it offers preset relative times plus a custom date and
 * time, and a repeat choice, then sends the reminder to the current device through the DcaSdk
 * device manager. Three fields carry the user's choices: timePickerViewVisibility sets strTimeMsg,
 * the embedded time picker sets clockDate, and the options picker sets strRepeat. save reads all
 * three, builds a ScheduleDateBean and closes the activity on success. initTimePicker must run
 * before the custom time can be picked, and timePickerViewVisibility decides whether a preset
 * offset or clockDate is used.
 */
package com.quavador.dev.assistant.ui.remind;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.alarm.SimpleItemView;
import com.quavador.dev.assistant.ui.widget.CusomToast;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.TimeUtils;
import com.quavador.dev.core.global.GlobalInfo;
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

public class RemindersAddPresenter implements RemindersAddContact.RemindersAddPresenter {

    private static final String TAG = RemindersAddPresenter.class.getSimpleName();
    /**
     * Built by initTimePicker and referenced inside its own listeners, so the returnData calls
     * there rely on this field being assigned before any wheel moves.
     */
    private TimePickerView pvTime;

    private RemindersAddContact.RemindersAddView view;
    private Activity mContext;
    private ArrayList<CardBean> timeItem;
    /**
     * Custom time from the picker; reset to the current moment when the custom item is picked, and
     * read by save only when strTimeMsg matches no preset item.
     */
    private Date clockDate;
    private ArrayList<CardBean> repeatItem;
    //“指定时间”选项的位置
    private int curIndex = 4;

    private OptionsPickerView pvCustomOptions;
    /**
     * Label of the last time item passed to timePickerViewVisibility; it stays null until then,
     * which sends save to the clockDate branch.
     */
    private String strTimeMsg;
    /**
     * Starts as the single-shot label, so a reminder saved without opening the repeat picker is
     * one-off; save overwrites this field with the device repeat format.
     */
    private String strRepeat = "单次";


    public RemindersAddPresenter(RemindersAddContact.RemindersAddView view, Activity mContext) {
        this.mContext = mContext;
        this.view = view;

        timeItem = new ArrayList<>();
        repeatItem = new ArrayList<>();

        // save maps positions 0 to 3 by index to offsets of 5, 10, 30 and 60 minutes; position 4
        // is the custom item and must equal curIndex.
        timeItem.add(new CardBean(0, "5分钟后"));
        timeItem.add(new CardBean(1, "10分钟后"));
        timeItem.add(new CardBean(2, "半小时后"));
        timeItem.add(new CardBean(3, "1小时后"));
        timeItem.add(new CardBean(4, "指定时间"));

        // Only the single-shot label is special-cased by save; any other label picked from this
        // list is sent as all seven weekdays.
        repeatItem.add(new CardBean(0, "单次"));
        repeatItem.add(new CardBean(1, "每天"));
    }

    @Override
    public void getData() {
        view.setData(timeItem);
    }

    @Override
    public void initTimePicker() {

        //Calendar可以用于获取并设置年、月、日、时、分、秒
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and last month; the
        // bounds limit how far the wheels can scroll.
        startDate.set(2013,0,23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100,11,28);

        //时间选择器
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Receives the wheel value whenever returnData is called; save formats it when no
                // preset item is matched.
                clockDate = date;

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //完成按钮
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        //自定义控件监听
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pushes the wheel value through onTimeSelect into clockDate;
                                // dismiss is not called, so the picker stays visible.
                                pvTime.returnData();
                            }
                        });

                    }
                })
                //年月日时分秒的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setTextXOffset(40, 40, 40, 40, 40, 40)
                .setDividerColor(Color.DKGRAY)
                // 滚动文字大小
                .setContentTextSize(20)
                .setDate(selectedDate)
                // 是否循环滚动
                .isCyclic(true)
                .setRangDate(startDate, endDate)
                .setDecorView(view.getAddRemindersFrameLayout())
                //选中项的文字颜色
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Calling returnData on every wheel change keeps clockDate in step with
                        // the wheels even if the finish button is never tapped.
                        pvTime.returnData();
                    }
                })
                .build()
        .setKeyBackCancelable(false)
        ;
        pvTime.show();
    }

    @Override
    public void initCustomOptionPicker(SimpleItemView customRemindersRepeat, final ArrayList<CardBean> arrayList) {

        //条件选择器初始化，自定义布局
         pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the list passed in, so the stored label comes from that list,
                // which need not be repeatItem.
                strRepeat = arrayList.get(options1).getPickerViewText();

            }
        })
                 .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                     @Override
                     public void customLayout(View v) {
                         final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                         final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_determine);
                         //取消按钮
                         tvCancel.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 // Cancel skips returnData, leaving strRepeat at its previous
                                 // value.
                                 pvCustomOptions.dismiss();
                             }
                         });
                         //确定按钮
                         tvSubmit.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 // returnData has to run before dismiss so that onOptionsSelect
                                 // records the choice.
                                 pvCustomOptions.returnData();
                                 pvCustomOptions.dismiss();
                             }
                         });

                     }
                 })
                .isDialog(false)
                 .setOutSideCancelable(false)
                 .build();

        pvCustomOptions.setPicker(arrayList);
        pvCustomOptions.show();
    }

    @Override
    public ArrayList<CardBean> getTimeArrayList() {
        // Returns the live field rather than a copy, so changes by the caller alter the labels and
        // indices that save compares against.
        return timeItem;
    }

    @Override
    public ArrayList<CardBean> getRepeatArrayList() {
        return repeatItem;
    }

    @Override
    public void save() {
        // Trimmed, so whitespace-only input counts as an empty event below.
        String strEvent = view.getEditEvent().getText().toString().trim();
        ALog.d(TAG, "onSaveViewClicked strEvent = " + strEvent + " , clockDate = " +clockDate+ " ,strRepeat = "+strRepeat);
        String strDate = null;
        String strTime = null;

        long currentTimeMillis = System.currentTimeMillis();
        ALog.e(TAG, "save currentTimeMillis = " + currentTimeMillis + "\n strTimeMsg = " + strTimeMsg + " , timeItem = " + timeItem.get(0).getCardNo());

        // strTimeMsg is compared with each preset item's card number; on a match the offset is
        // added to now, e.g. 1,000,000 ms plus 5 × 60 × 1000 = 300,000 gives 1,300,000 ms,
        // formatted as yyyyMMdd HH:mm.
        if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(0).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 5 * 60 * 1000;
            ALog.e(TAG, "save currentTimeMillis = " + currentTimeMillis + " , endTimeMillis = " + endTimeMillis);
            strTime = TimeUtils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(1).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 10 * 60 * 1000;
            strTime = TimeUtils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(2).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 30 * 60 * 1000;
            strTime = TimeUtils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else if (strTimeMsg != null && strTimeMsg.equals(timeItem.get(3).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 60 * 60 * 1000;
            strTime = TimeUtils.stampToDate(endTimeMillis, "yyyyMMdd HH:mm");
        } else {
            // A null clockDate leaves strTime null, which leads to the missing-time toast below.
            if (clockDate != null) {
                strTime = TimeUtils.getTime(clockDate, "yyyyMMdd HH:mm");
            }
        }

        ALog.i(TAG, "save strRepeat = " + strRepeat + " REPEAT_9 = " + "单次".equals(strRepeat));
        // The field itself is rewritten: the single-shot label or an empty value becomes an empty
        // string, and any other value becomes the seven weekday codes; a repeated save maps each
        // converted value to itself.
        if ("单次".equals(strRepeat) || TextUtils.isEmpty(strRepeat)) {
            //单次
            strRepeat = "";
        } else {
            //每天
            strRepeat = "W1W2W3W4W5W6W7";
        }
        if (!TextUtils.isEmpty(strTime) && !TextUtils.isEmpty(strEvent)) {
            // The formatted value is split at its space into a date part and a time part; a time
            // part such as 08:30 is sent as 08:30:00.
            String[] strings = strTime.split(" ");

            if (strings.length > 1) {

                strDate = strings[0];
                strTime = strings[1] + ":00";

            } else {
                // With no space, both date and time stay null, yet the request below is still
                // sent.
                strTime = null;
            }

            ALog.d(TAG, "onSaveViewClicked strDate = " + strDate + " strTime = " + strTime);

            ScheduleDateBean scheduleDateBean = new ScheduleDateBean();
            scheduleDateBean.setObject(mContext.getString(R.string.remind));
            scheduleDateBean.setDate(strDate);
            scheduleDateBean.setDeviceId(GlobalInfo.getCurrentDeviceId());
            scheduleDateBean.setTime(strTime);
            scheduleDateBean.setRepeat(strRepeat);
            scheduleDateBean.setEvent(strEvent);

            ALog.d(TAG, "addSchedule scheduleDateBean = " + scheduleDateBean.toString());
            // Success finishes the activity; failure keeps the screen open and shows a message
            // chosen by error code.
            DcaSdk.getDeviceManager().addSchedule(scheduleDateBean, new Callback2() {
                @Override
                public void onSuccess() {
                    ALog.d(TAG, "addSchedule object = ");
                    mContext.finish();

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ALog.d(TAG, "addSchedule errCode = " + errCode + " , errMsg = " + errMsg);
                    // Code 11 shows device_reminders_msg1, 3 shows device_offline, -1 shows
                    // wifi_connect_failure, and any other code shows the message that came with
                    // it.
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
            // An empty event takes precedence over a missing time when choosing which hint to
            // show.
            if (TextUtils.isEmpty(strEvent)) {

                CusomToast.show(mContext, mContext.getString(R.string.device_reminders_msg2));

            } else {
                CusomToast.show(mContext, mContext.getString(R.string.device_reminders_msg3));
            }

        }
    }

    @Override
    public void timePickerViewVisibility(int position, RecyclerView recyclerView) {
        // Posted to the UI thread because it changes view visibility and the fields that save
        // reads.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                strTimeMsg = timeItem.get(position).getPickerViewText();
                ALog.d(TAG, "timePickerViewVisibility strTimeMsg = " + strTimeMsg+ " , position = "+position);

                // curIndex is 4, the custom-time item: its picker container is shown and clockDate
                // is reset to now, so saving without scrolling uses the current time.
                if (position == curIndex) {

                    view.getAddRemindersFrameLayout().setVisibility(View.VISIBLE);
                    view.getSimpleRepeat().setVisibility(View.GONE);

                    clockDate = new Date();

                } else {

                    view.getAddRemindersFrameLayout().setVisibility(View.GONE);
                    // The repeat row is hidden in both branches.
                    view.getSimpleRepeat().setVisibility(View.GONE);

                }
            }
        });
    }
}
