package app.files3

import android.os.Build
import android.view.WindowManager

/**
 * Whether a window can be marked secure ([WindowManager.LayoutParams.FLAG_SECURE]: no screenshots,
 * no recording, blank in the recents list).
 */
object ScreenSecurity {

    /** FLAG_SECURE exists from Android 3.0 (API 11) on, below every version the app installs on (24). */
    fun isSecureScreenSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
}
