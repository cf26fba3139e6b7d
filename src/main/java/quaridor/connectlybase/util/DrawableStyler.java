/*
 * Tints a view's existing background or sets a plain colour, and replaces backgrounds with
 * left-to-right gradients of two or three colours.
 */
package quaridor.connectlybase.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Colours a view's background with a theme colour or a gradient of theme colours.
 */
public final class DrawableStyler {
    private DrawableStyler() {
    }

    public static void setBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            // Without a background there is nothing to tint, so a plain colour is set instead.
            view.setBackgroundColor(color);
        } else {
            // mutate gives this view its own drawable state, so the filter does not tint other
            // views that share the same resource; SRC_IN keeps the shape and alpha and replaces
            // only the colour.
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setGradientColors(View view, int startColor, int endColor) {
        // Any existing background, including its shape, is replaced by the gradient.
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }

    public static void setGradientColors(View view, int startColor, int middleColor, int endColor) {
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, middleColor, endColor}));
    }
}
