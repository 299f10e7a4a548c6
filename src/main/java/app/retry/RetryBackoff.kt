/*
 * Runs retries on the main looper after exponentially growing, jittered delays. Each scheduleRetry
 * call raises the attempt count, and reset cancels pending retries and restarts the count.
 */
package app.retry

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.security.SecureRandom
import kotlin.math.pow

class RetryBackoff {

    private var retryCount = 0
    private val handler = Handler(Looper.getMainLooper())
    private val random = SecureRandom()

    fun scheduleRetry(onRetry: () -> Unit) {
        // exponential delay plus up to one second of jitter, capped at 64 seconds
        val backoffTime = (2.0.pow(retryCount.toDouble()) * 1000 + random.nextInt(1001)).coerceAtMost(64000.0)
        Log.d("backoff", "onFail, retryCount=$retryCount backoffTime=$backoffTime")
        retryCount++
        handler.postDelayed({
            onRetry.invoke()
        }, backoffTime.toLong())
    }

    fun reset() {
        // Drops every retry that this instance's handler still has pending, so none fires after a
        // reset.
        handler.removeCallbacksAndMessages(null)
        retryCount = 0
    }

    companion object
}
