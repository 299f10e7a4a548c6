/*
 * Splits time-ordered CGM readings into runs with no gap longer than 30 minutes. It runs on the
 * Default dispatcher unless another is given.
 */
package app.dashboard.usecase

import app.chart.model.CgmData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes

class SegmentCgmDataUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend fun segment(cgmData: List<CgmData>): List<List<CgmData>> =
        withContext(dispatcher) {
            // Empty input gives no segments. Otherwise there is at least one, because the last run
            // is always added after the loop.
            if (cgmData.isEmpty()) return@withContext emptyList()

            val segments = mutableListOf<List<CgmData>>()

            var currentSegment = mutableListOf(cgmData.first())

            // Times 0, 5 and 40 minutes give two segments, since the 35-minute gap exceeds 30. A
            // gap of exactly 30 minutes stays in the same segment.
            for (i in 0 until cgmData.size - 1) {
                val current = cgmData[i]
                val next = cgmData[i + 1]
                val deltaTime = next.date.time - current.date.time

                if (deltaTime > 30.minutes.inWholeMilliseconds) {
                    segments.add(currentSegment)
                    currentSegment = mutableListOf(next)
                } else {
                    currentSegment.add(next)
                }
            }

            segments.add(currentSegment)
            segments
        }
}
