/*
 * Caps an edit field at a fixed number of chars, trimming typed or pasted text to fit and
 * notifying the user when no more fits.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.util.ClickUtil;

public class InputLengthFilter implements InputFilter {
    private final int mMax;
    private Context context;
    private MaxCallBack callBack;

    /**
     * @param context 上下文
     * @param max     最大数值
     */
    public InputLengthFilter(Context context, int max) {
        this.context = context;
        this.mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range (dend − dstart) is taken out of dest. For example,
        // with max 10, dest of 8 chars and no selection, keep is 2, so typing "abc" keeps "ab".
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            // The notice goes to the callback if one is set, else to a toast, and is skipped when
            // ClickUtil.isFastClick reports a rapid repeat.
            if (!ClickUtil.isFastClick()) {
                if (callBack != null) {
                    callBack.reachedMax();
                } else {
                    CusomToast.show(context, "字数不能超过" + mMax);
                }
            }
            return "";
        } else if (keep >= end - start) {
            return null; // keep original

        } else {
            keep += start;
            // If the cut would split a surrogate pair, the high half is dropped too; if that
            // leaves nothing, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) { // (character isHighSurrogate)判断这个字符是否是高位代理
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return 最大输入长度
     */

    public int getMax() {
        return mMax;
    }

    public InputLengthFilter setReachMaxCallBack(MaxCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface MaxCallBack {
        void reachedMax();
    }
}
