package com.quavador.companionapp.sdk.util;

import android.text.TextUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * A Parcelable as Base64 text and back (to keep it in preferences or files).
 */
public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static String marshall2String(Parcelable parcelable) {
        return Base64.encodeToString(marshall(parcelable), Base64.NO_WRAP);
    }

    /**
     * @return a parcel positioned at its start; the caller reads it through the CREATOR and
     * recycles it; null for empty text (nothing stored)
     */
    public static Parcel unmarshallFromString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
