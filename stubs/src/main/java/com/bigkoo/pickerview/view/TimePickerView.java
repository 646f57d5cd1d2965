/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a date/time picker with one wheel per
 * field shown (year, month, day, hour, minute, second), kept inside the range given; returnData()
 * reports the wheels' date, and each turn of a wheel is reported to the change listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener selectListener, int layoutRes,
                          CustomListener customListener, boolean dialogMode, ViewGroup decorView,
                          boolean outSideCancelable, int contentTextSize, int textColorCenter,
                          boolean[] type, final String[] labels, boolean cyclic, Calendar date,
                          Calendar start, Calendar end, OnTimeSelectChangeListener changeListener) {
        super(context, layoutRes, customListener, dialogMode, decorView, outSideCancelable,
                contentTextSize, textColorCenter);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.start = start;
        this.end = end;
        current.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                continue;
            }
            final String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            final int field = FIELDS[i];
            NumberPicker picker = addWheel();
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == Calendar.MONTH ? value + 1 : value) + label;
                }
            });
            picker.setWrapSelectorWheel(cyclic);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setField(field, newVal);
                    updateWheels();
                    if (TimePickerView.this.changeListener != null) {
                        TimePickerView.this.changeListener.onTimeSelectChanged(current.getTime());
                    }
                }
            });
            pickers[i] = picker;
        }
        setDate(date);
    }

    @Override
    String containerName() {
        return "timepicker";
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        current.set(Calendar.MILLISECOND, 0);
        updateWheels();
    }

    /** Sets one field; a day past the end of the new month becomes its last day (31 Jan to Feb gives 28/29 Feb). */
    private void setField(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Keeps the date in range and gives each wheel the bounds and value of its field. */
    private void updateWheels() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int min = current.getActualMinimum(FIELDS[i]);
            int max = current.getActualMaximum(FIELDS[i]);
            if (FIELDS[i] == Calendar.YEAR) {
                min = start != null ? start.get(Calendar.YEAR) : 1900;
                max = end != null ? end.get(Calendar.YEAR) : 2100;
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(current.get(FIELDS[i]));
        }
    }

    public void returnData() {
        if (selectListener != null) {
            selectListener.onTimeSelect(current.getTime(), null);
        }
    }

    public TimePickerView setKeyBackCancelable(boolean cancelable) {
        setKeyBack(cancelable);
        return this;
    }
}
