/*
 * Counts down the wait for a verification code in one-second ticks and reports the whole seconds
 * left to a CountdownListener before signalling that it has finished.
 */
package verification

import android.os.CountDownTimer

/**
 * 取得驗證碼倒數計時器
 */
class VerificationCountdownTimer(
    totalSeconds: Long,
    private val listener: CountdownListener
) : CountDownTimer(totalSeconds * 1000, TICK_MILLIS) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 2,999 ms reports 2.
        listener.onRemainingSeconds(millisUntilFinished / TICK_MILLIS)
    }

    override fun onFinish() {
        listener.onFinished()
    }

    interface CountdownListener {
        /**
         * 剩餘秒數
         */
        fun onRemainingSeconds(remainSecond: Long)

        /**
         * 計時完成
         */
        fun onFinished()
    }

    companion object {
        private const val TICK_MILLIS: Long = 1000
    }
}
