/*
 * Runs the auto-sync countdown, resuming from the remaining time stored in preferences. Each tick,
 * roughly every 500 ms, writes the remaining time back, so a later start continues where the last
 * one stopped. When the countdown finishes, the stored result is cleared and a refresh is
 * requested.
 */
package diary.ellevia

import android.os.CountDownTimer
import diary.listener.DiaryListenerDispatcher
import app.prefs.SyncPreferences

class SyncTimer(
    private val syncPreferences: SyncPreferences,
    private val diaryEventController: DiaryListenerDispatcher?
) {

    private var timer: CountDownTimer? = null

    private fun createTimer(millisInFuture: Long) = SyncCountDownTimer(millisInFuture)

    fun startOrCancelTimer(isStartTimer: Boolean) {
        if (isStartTimer) {
            // Cancelling the previous timer before starting a new one keeps this object from
            // running two countdowns at once.
            timer?.cancel()
            timer = createTimer(syncPreferences.autoSyncSummaryRemainingMillis).also { it.start() }
        } else {
            // The stored remaining time keeps its last ticked value, so the next start resumes
            // from there.
            timer?.cancel()
        }
    }

    private inner class SyncCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 500) {
        override fun onFinish() {
            syncPreferences.clearAutoSyncResult()
            diaryEventController?.onRefresh()
        }

        override fun onTick(millisUntilFinished: Long) {
            syncPreferences.setAutoSyncSummaryRemainingMillis(millisUntilFinished)
        }
    }
}
