/*
 * Converts dp to pixels using the display density and truncates the result; at density 1.5, 3 dp
 * gives 4.5, which returns 4.
 */
package com.calvazo.mhbsdk.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Description:
 * 图形处理通用类
 */

public class ImageUtil {

    public static int dp2pixel(Activity context, int dpVaue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVaue, context.getResources().getDisplayMetrics());
    }

}
