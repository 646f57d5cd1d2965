/*
 * Wraps a single full-width EditText that accepts only number input, with wide letter spacing.
 * Callers read the typed text through getInputContent(), or reach the field itself through
 * getEditText().
 */
package com.quavador.companionapp.module.commonui.verifyview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a numeric verification code (8 digits, a fleet-radio room code).
 */
public class VerificationCodeView extends LinearLayout {
    private static final int LENGTH = 8;
    private final EditText mEditText;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops characters past the eighth, whether typed or pasted, so
        // getInputContent() can return fewer than eight characters but never more.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mEditText.setLetterSpacing(0.6f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }
}
