/*
 * Plain holder of one reminder or alarm event; RemindPlugin fills it from a stored
 * ReminderDateBean and passes it to RemindUtil.handleAlarm, and toString gives a one-line form for
 * logging.
 */
package com.quavador.dev.speech.skill.remind;

/**
 * 提醒/闹钟事件（语义结果）：operation 为 设置/创建/删除，repeat 为 EVERYDAY 或 W1..W7，
 * timestamp 单位为秒，time_interval 为倒计时 HH:mm:ss
 */
public class Event {
    /**
     * This is a long, while ReminderDateBean.id is an int; RemindPlugin widens the int when it
     * copies it.
     */
    private long id;
    private String date;
    private String time;
    /**
     * Filled from ReminderDateBean.timestamp without conversion.
     */
    private long timestamp;
    private String object;
    private String repeat;
    /**
     * repeat_asr is carried alongside repeat but left out of toString.
     */
    private String repeat_asr;
    private String event;
    /**
     * operation, time_interval and repeat_asr are not filled by RemindPlugin, so they stay null on
     * events raised by a fired alarm.
     */
    private String operation;
    private String time_interval;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeat_asr() {
        return repeat_asr;
    }

    public void setRepeat_asr(String repeat_asr) {
        this.repeat_asr = repeat_asr;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "Event{id=" + id + ", date='" + date + "', time='" + time + "', timestamp=" + timestamp
                + ", object='" + object + "', repeat='" + repeat + "', event='" + event
                + "', operation='" + operation + "', time_interval='" + time_interval + "'}";
    }
}
