package logtree

import android.util.Log
import logging.Logger

/**
 * Builds the log tree H2Application plants at start: it writes each message to the system log.
 */
object LogTreeFactory {

    private const val TAG = "H2"

    fun createTree(): Logger = object : Logger {
        override fun log(message: String) {
            Log.d(TAG, message)
        }
    }
}
