/*
 * Waits a delay that doubles with each retry, then calls the retry listener's onFinish. Doses
 * passed to onData go to the same listener on the main thread. Set the listener before the
 * countdown ends, or the finish goes unreported.
 */
package retry

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import app.diary.titration.RecommendedDose
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Timer which counts down and notifies the [DataListener.RetryListener] when finished;
 * data passed to [DataListener.onData] is forwarded to that listener on the main thread.
 * */

internal class RetryTimer: DataListener {
    private var listener: DataListener.RetryListener? = null
    private var timer: CountDownTimer? = null

    private fun createTimer(retryCount: Int): CountDownTimer {
        val base = 2.0
        // The delay is 2^retryCount seconds, so retryCount 3 gives 8000 ms; the 2 s interval only
        // drives the no-op onTick.
        val millisInFuture =
            TimeUnit.SECONDS.toMillis(base.pow(retryCount).toLong())
        val countDownInterval =
            TimeUnit.SECONDS.toMillis(2L)
        return RetryCountDown(millisInFuture, countDownInterval)
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun setListener(listener: DataListener.RetryListener?) {
        this.listener = listener
    }

    fun startTimer(retryCount: Int) {
        // Cancelling first keeps at most one countdown running, so a restart drops the old
        // countdown's pending onFinish.
        if (timer != null) cancelTimer()

        timer = createTimer(retryCount).apply { start() }
    }

    override fun onData(data: RecommendedDose) {
        // The listener is read when the posted block runs, so clearing it before then drops the
        // data.
        Handler(Looper.getMainLooper()).post {
            listener?.onData(data)
        }
    }

    private inner class RetryCountDown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) = Unit

        override fun onFinish() {
            listener?.onFinish()
        }
    }
}
