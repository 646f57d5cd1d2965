/*
 * Stand-in for AMap (com.amap.api): a marker's image: a bitmap, or a resource drawn with the map's context.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image (null once recycled), decoded from its resource with the context given on first use. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && !recycled && resourceId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        recycled = true;
    }
}
