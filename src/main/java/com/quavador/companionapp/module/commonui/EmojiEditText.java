/*
 * Puts an input filter in front of every filter list the view receives, and that filter drops the
 * code points isEmoji flags from typed or pasted text. When nothing is removed, the input passes
 * through untouched.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that does not take emoji (characters outside the basic plane and the dingbat and
 * symbol blocks).
 */
public class EmojiEditText extends EditText {

    /**
     * Returns null (accept the source as it is) until an emoji is seen. At the first emoji it
     * starts a builder with the text before it, and from then on copies only non-emoji code
     * points. For "a", U+1F600, "b" the builder starts as "a", skips U+1F600, appends "b" and
     * returns "ab". Input made only of emoji gives an empty string, so nothing is inserted.
     */
    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; ) {
                // Steps by code point, not by char, so a surrogate pair is tested and dropped as
                // one unit.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.appendCodePoint(cp);
                }
                i += len;
            }
            return sb == null ? null : sb.toString();
        }
    };

    static boolean isEmoji(int codePoint) {
        // Flags everything above the basic plane, plus U+2600 to U+27BF, U+2B00 to U+2BFF and the
        // variation selector U+FE0F.
        return codePoint >= 0x10000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || codePoint == 0xFE0F;
    }

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Goes through the overriding setFilters with an empty list, so the emoji filter is
        // installed even if a caller never sets filters.
        setFilters(new InputFilter[0]);
    }

    /**
     * The emoji filter stays first whatever filters the caller sets (for example a length limit).
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // Adds one slot in front. A caller's [length limit] becomes [emoji filter, length limit],
        // so emoji are removed before the limit counts the text.
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = EMOJI_FILTER;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }
}
