package jobs

import android.content.Context
import jobconfig.JobConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The pool of consumer threads that runs background jobs, sized by its JobConfig. No consumer runs
 * until start is called.
 */
class JobManager(context: Context, private val config: JobConfig) {

    private val consumers = ThreadPoolExecutor(
        config.minConsumers,
        config.maxConsumers.coerceAtLeast(1),
        config.keepAliveSeconds.toLong(),
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
    )

    /**
     * Starts the minimum number of consumers; calling it again starts none.
     */
    fun start() {
        val started = consumers.prestartAllCoreThreads()
        config.logger?.takeIf { it.isEnabled() }?.logInfo("started %d consumers", started)
    }

    /** Queues a job; a consumer runs it. */
    fun addJob(job: Runnable) {
        consumers.execute(job)
    }

    /** Cancels every job still waiting for a consumer. */
    fun cancelAll() {
        consumers.queue.forEach { (it as? java.util.concurrent.Future<*>)?.cancel(true) }
    }

    /** Empties the queue of waiting jobs. */
    fun clear() {
        consumers.queue.clear()
    }
}
