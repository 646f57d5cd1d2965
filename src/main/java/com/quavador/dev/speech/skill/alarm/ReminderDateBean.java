/*
 * ORMLite-mapped row for a stored alarm or schedule entry in reminder_date; RemindPlugin reads
 * these rows back when an alarm fires and copies them into an Event.
 */
package com.quavador.dev.speech.skill.alarm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的闹钟/日程（object 为 "闹钟" 或 "日程"），id 为服务端的 id
 */
@DatabaseTable(tableName = "reminder_date")
public class ReminderDateBean {
    /**
     * This is the primary key, so two rows with the same id cannot coexist; RemindPlugin matches
     * the id extra of the alarm broadcast against it.
     */
    @DatabaseField(id = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "userId")
    private String userId;
    /**
     * object is copied unchanged into Event.object.
     */
    @DatabaseField(columnName = "object")
    private String object;
    /**
     * date, time, repeat and event are free strings; no format is enforced here.
     */
    @DatabaseField
    private String date;
    @DatabaseField
    private String time;
    /**
     * RemindPlugin copies this unchanged into Event.timestamp, so both must use the same unit.
     */
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private String event;
    @DatabaseField
    private String repeat;
    /**
     * remark, userId and deviceId are not carried into the Event that RemindPlugin builds.
     */
    @DatabaseField
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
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

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
