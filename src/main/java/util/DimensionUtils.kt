package util

import android.content.res.Resources

/** Density conversion for drawing code that works in float pixels. */
object DimensionUtils {

    /** [dp] in pixels of the device's screen density, unrounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
