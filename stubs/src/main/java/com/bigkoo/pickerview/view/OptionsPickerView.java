/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a one-level options picker. Each item
 * shows its getPickerViewText() when it has one, else its text; returnData() reports the wheel's
 * position.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final int selectOption;
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean dialogMode, ViewGroup decorView,
                             boolean outSideCancelable, int selectOption) {
        super(context, layoutRes, customListener, dialogMode, decorView, outSideCancelable, 0,
                android.graphics.Color.BLACK);
        this.selectListener = selectListener;
        this.selectOption = selectOption;
    }

    @Override
    String containerName() {
        return "optionspicker";
    }

    /**
     * Only one level is supported: the library's setPicker also takes second and third lists and
     * links their wheels.
     */
    public void setPicker(List<T> items) {
        if (wheel == null) {
            wheel = addWheel();
            wheel.setWrapSelectorWheel(false);
        }
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = textOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selectOption, texts.length - 1)));
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    public void returnData() {
        if (selectListener != null && wheel != null) {
            selectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
