/*
 * Scales ViewPager pages by their distance from the centre: full size at position 0, shrinking to
 * 0.88 one page away and beyond.
 */
package com.quavador.companionapp.module.device.widget;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.lancewu.graceviewpager.GracePageTransformer;
import com.lancewu.graceviewpager.GracePagerAdapter;

public class AlphaAndScalePageTransformer extends GracePageTransformer {
    final float ALPHA_MAX = 0.5f;
    private final static float SCALE = 0.88f;

    public AlphaAndScalePageTransformer(@NonNull GracePagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void transformPageWithCorrectPosition(@NonNull View view, float position) {
        Log.d("AlphaAndScalePage", " position = " + position);
        if (position >= -1 && position <= 1) {
            // Linear in |position|: 0 gives 1, ±0.5 gives 0.88 + 0.5 × 0.12 = 0.94, and ±1 gives
            // 0.88.
            float scale = SCALE + (1 - Math.abs(position)) * (1 - SCALE);
            // 取值范围：[SCALE, 1]
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setScaleX(SCALE);
            view.setScaleY(SCALE);
        }
    }
}
