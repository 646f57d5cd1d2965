/*
 * Holds seven int values, one per weekday from Monday to Sunday, each with its own getter and
 * setter; ReadingRecordDetail's content carries one of these as its readTrend.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Reading minutes per weekday.
 */
public class ReadTrendBean implements Serializable {
    /**
     * Each day defaults to 0 when unset, so a day with no data looks the same as a day with zero
     * reading.
     */
    private int monday;
    private int tuesday;
    private int wednesday;
    private int thursday;
    private int friday;
    private int saturday;
    private int sunday;


    public int getMonday() {
        return monday;
    }

    public void setMonday(int monday) {
        this.monday = monday;
    }

    public int getTuesday() {
        return tuesday;
    }

    public void setTuesday(int tuesday) {
        this.tuesday = tuesday;
    }

    public int getWednesday() {
        return wednesday;
    }

    public void setWednesday(int wednesday) {
        this.wednesday = wednesday;
    }

    public int getThursday() {
        return thursday;
    }

    public void setThursday(int thursday) {
        this.thursday = thursday;
    }

    public int getFriday() {
        return friday;
    }

    public void setFriday(int friday) {
        this.friday = friday;
    }

    public int getSaturday() {
        return saturday;
    }

    public void setSaturday(int saturday) {
        this.saturday = saturday;
    }

    public int getSunday() {
        return sunday;
    }

    public void setSunday(int sunday) {
        this.sunday = sunday;
    }

    @Override
    public String toString() {
        // Prints the days in Monday-to-Sunday order. There is no total, so a caller adds the seven
        // getters itself; for example, 10 on Monday and 5 on Friday with the rest at 0 gives 15.
        return "ReadTrendBean{" + "monday=" + monday + ", " + "tuesday=" + tuesday + ", " + "wednesday=" + wednesday + ", " + "thursday=" + thursday + ", " + "friday=" + friday + ", " + "saturday=" + saturday + ", " + "sunday=" + sunday + "}";
    }
}
