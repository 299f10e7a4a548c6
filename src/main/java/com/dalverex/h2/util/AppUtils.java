package com.dalverex.h2.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes the custom action bar takes from the current theme and the user's font scale.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The theme's action bar height, in pixels. */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    /** A text size given in sp, in pixels with the user's font scale applied. */
    public static float getScaledTextSize(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
