package login.usecase

import com.dalverex.h2.H2Application

/**
 * Helper for resetting app-level state for user logout.
 */
class AppResetHelper {

    /**
     * Clear all data: cancel all background jobs and clear the job queue.
     */
    fun clearAllData() {
        // Running jobs are canceled first, then the queue is emptied.
        H2Application.requireInstance().jobManager.cancelAll()
        H2Application.requireInstance().jobManager.clear()
    }
}
