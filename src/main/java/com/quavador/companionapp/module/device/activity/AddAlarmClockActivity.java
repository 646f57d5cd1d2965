/*
 * Creates one alarm: a 12-hour time picker starts at the current time, a repeat row opens the
 * repeat chooser, and a note row opens an edit dialog. The time reaches the presenter through
 * setTime, once at start-up and again on every picker change. The repeat chooser is opened with
 * request code 1, and its returned text is shown on the repeat row. The confirmed note is kept in
 * strNote and handed to the presenter's submit call. Repeat defaults are written into GlobalInfo
 * at start-up, and AlarmRepeatActivity reads the repeat name from there when saving.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.AddAlarmClockContact;
import com.quavador.companionapp.module.device.presenter.AddAlarmClockPresenter;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

@Route(path = "/device/activity/AddAlarmClockActivity")
public class AddAlarmClockActivity extends BaseActivity<AddAlarmClockContact.AddAlarmClockPresenter> implements AddAlarmClockContact.AddAlarmClockView {

    private static final String TAG = AddAlarmClockActivity.class.getSimpleName();
    @BindView(R2.id.ct_add_alarm)
    CommonTitle ctAddAlarm;
    @BindView(R2.id.time_picker_add_alarm)
    TimePicker mTimePicker;
    @BindView(R2.id.siv_clock_repeat)
    SimpleItemView sivClockRepeat;
    @BindView(R2.id.siv_clock_note)
    SimpleItemView sivClockNote;
    /**
     * Recreated on every note-row click; libCommonDialogListener reads and dismisses whichever
     * instance was made last.
     */
    private LibCommonDialog libCommonDialog;
    /**
     * Stays null until the note dialog's OK is pressed, so a submit before then passes null. After
     * OK it holds the trimmed text, or the default alarm label when that text is empty.
     */
    private String strNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the bound views and mPresenter, neither of which is set in this class, so
        // it runs after super.onCreate.
        initView();
        setStatusBarStyle(this, getResources().getColor(R.color.white_1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onRepeatViewClicked; the result code is not checked. data is null
        // when the repeat screen is left with back, so the row keeps its text. An empty or missing
        // repeatStr falls back to ring-once and resets the GlobalInfo repeat values to match.
        if (requestCode == 1 && data != null) {
            String repeatStr = data.getStringExtra("repeatStr");
            if (!TextUtils.isEmpty(repeatStr)) {
                sivClockRepeat.setRightText(repeatStr);
            } else {
                repeatStr = getString(R.string.device_ring_once);
                sivClockRepeat.setRightText(repeatStr);
                GlobalInfo.setRepeatEnd("");
                GlobalInfo.setRepeatName(getString(R.string.device_ring_once));
            }
        }
    }

    private void initView() {
        // Every new alarm starts as ring-once. GlobalInfo is reset here so a repeat name left
        // there by an earlier screen does not carry over.
        sivClockRepeat.setRightText(getString(R.string.device_ring_once));
        GlobalInfo.setRepeatEnd("");
        GlobalInfo.setRepeatName(getString(R.string.device_ring_once));
        sivClockNote.setRightText(getString(R.string.device_alarm_clock));
        // Blocking descendant focus keeps the picker's inner number fields from taking focus, so
        // the soft keyboard does not open for typed entry.
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // The 12-hour display only changes how the hour is shown; setCurrentHour and the change
        // listener still use 0 to 23.
        mTimePicker.setIs24HourView(false);
        // The current time as two-digit hour and minute. For example, "19:05" splits into "19" and
        // "05", which parse to 19 and 5 and show as 7:05 PM.
        String curDate = TimeUtils.getCurDate("HH:mm");
        String[] split = curDate.split(":");
        Log.d(TAG, "mTimePicker split[0] = " + split[0] + " split[1] = " + split[1]);
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        changeTimePickerDividerColor(ContextCompat.getColor(this, R.color.ffbad9e8));
        // The listener below fires only on a change, so the starting time is passed here. Without
        // this, saving without touching the picker would never give the presenter a time.
        mPresenter.setTime(hour, minute);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                Log.d(TAG, "mTimePicker hourOfDay = " + hour + " , minute = " + minute);
                mPresenter.setTime(hour, minute);
            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_add_alarm_clock;
    }

    @Override
    public AddAlarmClockContact.AddAlarmClockPresenter initPresenter() {
        return new AddAlarmClockPresenter(this, this);
    }

    @Override
    public SimpleItemView getClockRepeat() {
        return sivClockRepeat;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onTvRightBackViewClicked() {
        // Taps that ClickUtil.isFastClick reports as too quick are dropped before they reach
        // submit.
        if (ClickUtil.isFastClick()) {
            return;
        }
        mPresenter.submit(strNote);

    }

    @OnClick(R2.id.siv_clock_repeat)
    public void onRepeatViewClicked() {
        // Request code 1 is the value onActivityResult checks for the repeat text.
        ARouter.getInstance()
                .build("/device/activity/AlarmRepeatActivity")
                .navigation(this, 1);
    }

    @OnClick(R2.id.siv_clock_note)
    public void onNoteViewClicked() {
        // The edit field is prefilled with the default alarm label, not with the current strNote.
        libCommonDialog = new LibCommonDialog(this);
        libCommonDialog.setTitle(getString(R.string.lib_add_note))
                .setEditContent(getString(R.string.alarm_clock))
                .setCancelContent(getString(R.string.lib_window_cancel))
                .setListener(libCommonDialogListener)
                .showDialog();
    }

    LibCommonDialog.LibCommonDialogListener libCommonDialogListener = new LibCommonDialog.LibCommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk!!");
            // Trimming makes a note of only spaces count as empty. For example, "  " becomes "",
            // and the row falls back to the device alarm-clock string.
            strNote = libCommonDialog.getEditText().trim();
            if (!TextUtils.isEmpty(strNote)) {
                sivClockNote.setRightText(strNote);
            } else {
                strNote = getString(R.string.device_alarm_clock);
                sivClockNote.setRightText(strNote);
            }
            libCommonDialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            libCommonDialog.dismiss();
        }
    };

    /**
     * Finds the hour, minute and AM/PM pickers inside the TimePicker by the platform's own id
     * names. The ids are looked up at run time from system resources because they are not public
     * constants.
     */
    private void changeTimePickerDividerColor(int color) {
        Resources systemResources = Resources.getSystem();
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        int ampmNumberPickerId = systemResources.getIdentifier("amPm", "id", "android");
        NumberPicker hourNumberPicker = (NumberPicker) mTimePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) mTimePicker.findViewById(minuteNumberPickerId);
        NumberPicker ampmNumberPicker = (NumberPicker) mTimePicker.findViewById(ampmNumberPickerId);
        setNumberPickerDivider(hourNumberPicker, color);
        setNumberPickerDivider(minuteNumberPicker, color);
        setNumberPickerDivider(ampmNumberPicker, color);
    }

    private void setNumberPickerDivider(NumberPicker p, int color) {
        try {
            // NumberPicker draws its selection lines with the private drawable field
            // mSelectionDivider, and reflection replaces it with a solid drawable of the given
            // color. If the field is absent on this platform build, the lookup throws, a warning
            // is logged, and the default divider stays.
            Field mSelectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            mSelectionDivider.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            mSelectionDivider.set(p, colorDrawable);
        } catch (NoSuchFieldException e) {
            Log.w("setNumberPickerTxtClr", e);
        } catch (IllegalAccessException e) {
            Log.w("setNumberPickerTxtClr", e);
        } catch (IllegalArgumentException e) {
            Log.w("setNumberPickerTxtClr", e);
        }
    }

}
