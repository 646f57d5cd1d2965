/*
 * A Parcelable creator that rebuilds ResultMessage objects through ResultMessage's Parcel
 * constructor and allocates typed arrays of them.
 */
package com.quavador.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator<ResultMessage> {
    @Override
    public ResultMessage createFromParcel(Parcel source) {
        return new ResultMessage(source);
    }

    @Override
    public ResultMessage[] newArray(int size) {
        return new ResultMessage[size];
    }
}
