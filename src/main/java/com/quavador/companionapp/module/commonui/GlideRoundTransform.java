/*
 * Center-crops a bitmap to the target size and then rounds its corners. The pixel radius takes
 * part in equality, the hash and the disk cache key, so results with different radii are cached
 * separately.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation to rounded corners of the given radius in dp (covers, cards).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = "com.quavador.companionapp.module.commonui.GlideRoundTransform".getBytes(StandardCharsets.UTF_8);
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super();
        // Converts dp to pixels, rounded to nearest. For example, 5dp at density 1.5 gives
        // 7.5+0.5, which is 8px.
        mRadius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative radius returns the plain center crop.
        return mRadius <= 0 ? cropped : TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.getName().hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius is appended as four big-endian bytes after the class id, so 8px and 16px
        // versions get different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
