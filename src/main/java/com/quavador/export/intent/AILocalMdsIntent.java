package com.quavador.export.intent;

/**
 * MDS 意图参数
 *
 */
public class AILocalMdsIntent {

    /**
     * Public field, so callers can write it directly and bypass setUseCustomFeed; both paths
     * change the same value.
     */
    public boolean useCustomFeed = false;

    /**
     * 语音长度
     */
    public int speechLen;

    /**
     * Starts at -1 and stays so until setDoa is called, so getDoa returns -1 when no DOA was set.
     */
    public  int doa = -1;

    /**
     * 获取声源位置
     * @return  返回 DOA 信息值
     */
    public int getDoa() {
        return doa;
    }

    /**
     * 获取语音长度
     * @return 语音长度
     */
    public int getSpeechLen() {
        return speechLen;
    }

    /**
     * 判断是否使用自定义 feed 音频
     * @return 返回当前是否使用自定义 feed
     */
    public boolean isUseCustomFeed() {
        return useCustomFeed;
    }

    /**
     * 设置 DOA 信息
     * @param doa
     */

    public void setDoa(int doa) {
        this.doa = doa;
    }

    /**
     * 设置语音长度
     * @param speechLen 语音长度
     */
    public void setSpeechLen(int speechLen) {
        this.speechLen = speechLen;
    }

    /**
     * 是否使用自定义 feed 音频
     * @param useCustomFeed
     */
    public void setUseCustomFeed(boolean useCustomFeed) {
        this.useCustomFeed = useCustomFeed;
    }

    @Override
    public String toString() {
        // Lists every field, so a new field needs its own append here.
        final StringBuilder sb = new StringBuilder("AILocalMdsIntent{");
        sb.append("useCustomFeed=").append(useCustomFeed);
        sb.append(", speechLen=").append(speechLen);
        sb.append(", doa=").append(doa);
        sb.append('}');
        return sb.toString();
    }
}
