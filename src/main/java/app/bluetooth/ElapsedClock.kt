package app.bluetooth

import android.os.SystemClock

/**
 * Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes.
 */
class ElapsedClock(

) {

    /**
     * Wrapper for [SystemClock.elapsedRealtime]
     *
     * @return milliseconds since system boot
     */
    fun getElapsedRealtime() : Long = SystemClock.elapsedRealtime()
}
