/*
 * Holds one audio or video call record: creation time, source and target ids, a state code, talk
 * time text and a type. Its natural order puts the newest record first, so sorting a list of these
 * records gives most-recent-first.
 */
package com.quavador.companionapp.sdk.entity.device;

/**
 * IPC音视频通信记录
 */

public class AvRecordBean implements Comparable<AvRecordBean>{

    /**
     * The only sort key in compareTo. Values are compared as longs, so the unit only has to be the
     * same across records. For example, 200 sorts before 100.
     */
    private long createdTime;
    private String srcId;
    private int state;
    private String talkTime;
    private String targetId;
    private String type;

    /**
     * Explicit empty constructor. Fields start as 0 or null until the setters run.
     */
    public AvRecordBean(){
        // Do nothing
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getSrcId() {
        return srcId;
    }

    public int getState() {
        return state;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    // 按创建时间倒序排列
    @Override
    public int compareTo(AvRecordBean avRecordBean) {
        // The arguments are swapped to put a larger createdTime first. Long.compare avoids the
        // overflow a long subtraction cast to int could hit.
        return Long.compare(avRecordBean.getCreatedTime(), createdTime);
    }
}
