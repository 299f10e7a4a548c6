package executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The two threads a loader works on: one background thread for queries, and the main thread for
 * handing results to the screen. Each instance has its own background thread.
 */
class AppExecutors {
    private val main = MainThreadExecutor()
    private val background = BackgroundExecutor(Executors.newSingleThreadExecutor())

    fun mainExecutor(): Executor = main

    fun backgroundExecutor(): BackgroundExecutor = background

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /** Runs tasks one after another; [cancel] drops the ones not started and interrupts the running one. */
    class BackgroundExecutor(private val service: ExecutorService) : Executor {
        private val pending = mutableListOf<Future<*>>()

        override fun execute(command: Runnable) {
            synchronized(pending) {
                pending.removeAll { it.isDone }
                pending += service.submit(command)
            }
        }

        fun cancel() {
            synchronized(pending) {
                pending.forEach { it.cancel(true) }
                pending.clear()
            }
        }
    }
}
