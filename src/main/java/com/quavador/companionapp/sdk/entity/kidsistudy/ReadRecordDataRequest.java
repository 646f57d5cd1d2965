/*
 * Carries one date string whose format is not checked; toString prints null when it is unset.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.io.Serializable;

/**
 * Body of getUserReadRecordData.
 */
public class ReadRecordDataRequest implements Serializable {
    private String dateStr;


    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    @Override
    public String toString() {
        return "ReadRecordDataRequest{" + "dateStr=" + dateStr + "}";
    }
}
