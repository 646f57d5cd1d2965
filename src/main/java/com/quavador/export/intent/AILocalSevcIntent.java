/*
 * Carries one flag, useCustomFeed, which is false by default and is read and set through its
 * getter and setter; toString renders it as AILocalSevcIntent{useCustomFeed=false} by default.
 */
package com.quavador.export.intent;

/**
 * Sevc 意图参数
 *
 */
public class AILocalSevcIntent {

    /**
     * Public, so callers can also assign it directly without going through setUseCustomFeed.
     */
    public boolean useCustomFeed = false;

    /**
     * 获取是否使用自定义 feed 音频
     * @return boolean
     */
    public boolean isUseCustomFeed() {
        return useCustomFeed;
    }

    public void setUseCustomFeed(boolean useCustomFeed) {
        this.useCustomFeed = useCustomFeed;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AILocalSevcIntent{");
        sb.append("useCustomFeed=").append(useCustomFeed);
        sb.append('}');
        return sb.toString();
    }
}
