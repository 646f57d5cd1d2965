/*
 * Lets Android rebuild AIError objects from a Parcel, and allocate arrays of them, through
 * AIError's Parcel constructor.
 */
package com.quavador.lasaserver;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.AIError;

public final class AIErrorCreator implements Parcelable.Creator<AIError> {


    @Override
    public AIError createFromParcel(Parcel source) {
        return new AIError(source);
    }

    @Override
    public AIError[] newArray(int size) {
        return new AIError[size];
    }
}
