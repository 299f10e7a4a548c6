/*
 * Keeps one process-wide set of timeout listeners and a single 20-second countdown posted to the
 * main-thread Handler. addListenerWithTimeout first fires any countdown still waiting, which
 * notifies and drops every earlier listener, then starts a fresh countdown and registers the new
 * listener. When a countdown ends, every listener gets onTimeout and the registry is emptied.
 */
package app.notification3

import android.os.Handler
import android.os.Looper

class CallTimeoutRegistry private constructor() {
    private val listeners = ArrayList<TimeoutListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var pendingTimeout: Runnable? = null

    interface TimeoutListener {
        fun onTimeout()
    }

    fun addListener(listener: TimeoutListener) {
        listeners.add(listener)
    }

    fun addListenerWithTimeout(listener: TimeoutListener) {
        // Fire any pending timeout right away before scheduling a new one
        pendingTimeout?.run()

        pendingTimeout = Runnable {
            // Iterates over a copy so a listener that adds or clears listeners inside onTimeout
            // does not disturb the loop.
            ArrayList(listeners).forEach {
                it.onTimeout()
            }
            cancelTimeoutAndClear()
        }

        handler.postDelayed(pendingTimeout!!, 20000L)

        addListener(listener)
    }

    fun cancelTimeoutAndClear() {
        pendingTimeout?.let {
            handler.removeCallbacks(it)
            pendingTimeout = null
        }

        listeners.clear()
    }

    companion object {
        val instance: CallTimeoutRegistry
            get() = instanceHolder.value

        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        private fun createInstance(): CallTimeoutRegistry {
            return CallTimeoutRegistry()
        }
    }
}
