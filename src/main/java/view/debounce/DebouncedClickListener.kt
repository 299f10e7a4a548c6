package view.debounce

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {
    companion object {
        const val ONE_SECOND_IN_MILLIS = 1000L
    }

    /**
     * Starts at 0, so the first click passes unless the device booted under a second ago.
     */
    private var lastClickTimestamp: Long = 0
    abstract fun onDebouncedClick(view: View?)
    override fun onClick(view: View?) {
        val currentClickTimestamp = SystemClock.elapsedRealtime()
        val diff = currentClickTimestamp - lastClickTimestamp
        // If the time between consecutive clicks is less than a threshold amount, then it is treated as a bounce (double tap)
        if (diff > ONE_SECOND_IN_MILLIS) {
            onDebouncedClick(view)
        }
        // Updated even for swallowed clicks, so taps under a second apart never fire.
        lastClickTimestamp = currentClickTimestamp
    }
}
