package jobconfig

import android.content.Context
import joblog.JobLogger

/**
 * Settings of the job manager: how many consumer threads run, how many queued jobs each takes
 * before another starts, and how long an idle consumer is kept.
 */
class JobConfig private constructor(
    val context: Context,
    val logger: JobLogger?,
    val minConsumers: Int,
    val maxConsumers: Int,
    val loadFactor: Int,
    val keepAliveSeconds: Int,
) {
    class Builder(context: Context) {
        private val context = context.applicationContext
        private var logger: JobLogger? = null
        private var minConsumers = 0
        private var maxConsumers = 5
        private var loadFactor = 3
        private var keepAliveSeconds = 15

        fun setLogger(logger: JobLogger) = apply { this.logger = logger }
        fun minConsumers(count: Int) = apply { minConsumers = count }
        fun maxConsumers(count: Int) = apply { maxConsumers = count }
        fun loadFactor(factor: Int) = apply { loadFactor = factor }
        fun keepAliveSeconds(seconds: Int) = apply { keepAliveSeconds = seconds }

        fun build() = JobConfig(context, logger, minConsumers, maxConsumers.coerceAtLeast(minConsumers), loadFactor, keepAliveSeconds)
    }
}
