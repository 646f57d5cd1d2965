/*
 * Holds one contact row and lazily computes its index letter from the first character of the name
 * through PinyinUtils. The result is cached, so grouping and the index bar read the same value.
 */
package com.quavador.companion.module.wechat.indexlib;

import android.text.TextUtils;

import com.quavador.companion.module.wechat.utils.PinyinUtils;

import java.util.Locale;

/**
 * 联系人列表的一项：ID、名字、是否选中，以及按名字拼音首字母得出的索引（A-Z，其他为 #）
 */
public class NameBean {
    public static final String TAG_OTHER = "#";
    private String id;
    private String name;
    private boolean checked;
    private String suspensionTag;

    public NameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 索引字母：名字拼音的首字母大写，不是字母时为 #
     */
    public String getSuspensionTag() {
        // Cached on first call; name is set only in the constructor, so the cached tag cannot go
        // stale.
        if (suspensionTag == null) {
            String tag = TAG_OTHER;
            if (!TextUtils.isEmpty(name)) {
                String alpha = PinyinUtils.getAlpha(name.substring(0, 1));
                if (!TextUtils.isEmpty(alpha)) {
                    char c = Character.toUpperCase(alpha.charAt(0));
                    // Anything outside A-Z after upper-casing, such as a digit, falls back to #,
                    // as do an empty name and an empty alpha result.
                    if (c >= 'A' && c <= 'Z') {
                        tag = String.valueOf(c).toUpperCase(Locale.ENGLISH);
                    }
                }
            }
            suspensionTag = tag;
        }
        return suspensionTag;
    }
}
