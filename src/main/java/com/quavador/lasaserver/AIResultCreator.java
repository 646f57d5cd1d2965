/*
 * Parcelable creator for AIResult: it unmarshals one instance through AIResult's Parcel-taking
 * constructor and allocates typed arrays for Parcel array reads.
 */
package com.quavador.lasaserver;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.AIResult;

public final class AIResultCreator implements Parcelable.Creator<AIResult> {


    @Override
    public AIResult createFromParcel(Parcel source) {
        return new AIResult(source);
    }

    @Override
    public AIResult[] newArray(int size) {
        return new AIResult[size];
    }
}
