package app.ui.util

import android.content.Context

/**
 * Size of the screen in pixels, read from the context's display metrics.
 */
object ScreenMetrics {
    @JvmStatic
    fun screenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    @JvmStatic
    fun screenHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** A bottom sheet that opens fully expanded takes the whole screen height. */
    @JvmStatic
    fun getBottomSheetHeight(context: Context): Int = getScreenHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen's height in dp, the unit screens divide to size their rows. */
    @JvmStatic
    fun unit(context: Context): Int =
        (context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density).toInt()
}
