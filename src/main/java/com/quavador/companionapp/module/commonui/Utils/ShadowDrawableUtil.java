/*
 * Builds a two-layer background for a view: a rounded shape in the shadow colour underneath, and
 * the same shape in the background colour inset above it. The shadow colour therefore shows only
 * in the inset margin, and TypeEnum picks which edges get that margin.
 */
package com.quavador.companionapp.module.commonui.Utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * A rounded background with a soft shadow on one side, for sheets and cards.
 */
public class ShadowDrawableUtil {
    public enum TypeEnum {
        TOP, BOTTOM, ALL
    }

    /**
     * @param corners which corners are rounded: 3 = the top two, otherwise all
     */
    public static void setShadowDrawable(View view, int corners, TypeEnum type, String bgColor, int radius,
                                         String shadowColor, int shadowSize) {
        float r = radius;
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left in that order,
        // so the first array rounds only the two top corners.
        float[] radii = corners == 3 ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r};
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(Color.parseColor(shadowColor));
        shadow.setCornerRadii(radii);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor(bgColor));
        bg.setCornerRadii(radii);
        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{shadow, bg});
        // With shadowSize 10, TOP insets only the top edge by 10, BOTTOM only the bottom edge, and
        // ALL insets all four edges by 10.
        int top = type == TypeEnum.TOP || type == TypeEnum.ALL ? shadowSize : 0;
        int bottom = type == TypeEnum.BOTTOM || type == TypeEnum.ALL ? shadowSize : 0;
        int side = type == TypeEnum.ALL ? shadowSize : 0;
        layers.setLayerInset(1, side, top, side, bottom);
        view.setBackground(layers);
    }
}
