/*
 * Holds one device reminder: the user and device ids, an event label, object, date, time, repeat
 * and period strings, and a timestamp. genRemindRequest copies the reminder fields into a map for
 * the remind endpoint. compareTo orders reminders by their date and time text.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A reminder of the device (AlarmDateBean = alarm, event "闹钟"); genRemindRequest gives the body the
 * remind endpoint takes.
 */
public class AlarmDateBean implements Serializable, Comparable<AlarmDateBean> {
    /**
     * id, userId and deviceId are not copied into the map built by genRemindRequest.
     */
    private int id;
    private String userId;
    private String deviceId;
    /**
     * The default label, so a new instance is an alarm unless setEvent replaces it.
     */
    private String event = "闹钟";
    private String object;
    private String date;
    private String time;
    private String repeat;
    private String period;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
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

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The remind endpoint's body: the set fields of this reminder.
     */
    public Map<String, Object> genRemindRequest() {
        // A HashMap accepts null values, so unset string fields appear as null-valued keys instead
        // of being left out. The key order is not fixed.
        Map<String, Object> request = new HashMap<>();
        request.put("event", event);
        request.put("object", object);
        request.put("date", date);
        request.put("time", time);
        request.put("repeat", repeat);
        request.put("period", period);
        // timestamp is a primitive, so this key is always present, as 0 when it was never set.
        request.put("timestamp", timestamp);
        return request;
    }

    @Override
    public String toString() {
        // timestamp, userId and deviceId are not printed.
        return "AlarmDateBean{id=" + id + ", event='" + event + "', object='" + object + "', date='" + date + "', time='" + time
                + "', repeat='" + repeat + "', period='" + period + "'}";
    }

    /**
     * Lists sort by date, then time ("yyyy-MM-dd" and "HH:mm:ss" compare as text).
     */
    @Override
    public int compareTo(AlarmDateBean other) {
        // Nulls become empty strings, so a missing date or time does not throw here. Example: with
        // equal dates, times 08:00:00 and 18:30:00 differ first at '0' and '1', so the morning
        // sorts first. This holds only with zero-padded text, since 9:00:00 sorts after 10:00:00.
        // A missing date gives a leading space, which sorts before any digit.
        String mine = (date == null ? "" : date) + " " + (time == null ? "" : time);
        String theirs = (other.date == null ? "" : other.date) + " " + (other.time == null ? "" : other.time);
        // A null other still throws a NullPointerException on the lines above, before this
        // comparison runs.
        return mine.compareTo(theirs);
    }
}
