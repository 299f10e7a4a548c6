/*
 * Marks significant glucose peaks in CGM readings and hands each one, paired with a trough, to
 * MarkRemindUserLogDiaryUseCase. process splits the readings into time segments and walks each
 * segment to pair peaks with troughs. It then drops any selected peak that lies within an hour of
 * a higher one. A peak counts as selected when the selected flag is set on the CgmData object
 * itself. peakTroughMap is shared by all segments and is filled and pruned in step with those
 * flags.
 */
package app.dashboard.usecase

import app.chart.model.CgmData

class PeakReminderUseCase {
    private val troughFinder = PeakFilter()
    private val segmentUseCase = SegmentCgmDataUseCase()
    private val reminderUseCase = MarkRemindUserLogDiaryUseCase()

    /**
     * Keeps each point that is higher than the reading before it and at least as high as the one
     * after, keyed by timestamp. The first and last entries are never peaks, and on a flat top
     * only its first point counts.
     */
    private fun findLocalPeaks(entries: List<CgmData>): Map<Long, CgmData> {
        return buildMap {
            entries.forEachIndexed { i, curr ->
                val prev = entries.getOrNull(i - 1)
                val next = entries.getOrNull(i + 1)
                if (prev == null || next == null) return@forEachIndexed
                if (curr.value > prev.value && curr.value >= next.value) {
                    this[curr.date.time] = curr
                }
            }
        }
    }

    private fun pairPeaksWithTroughs(
        entries: List<CgmData>,
        peakTroughMap: MutableMap<CgmData, CgmData>,
        peakThreshold: Float,
    ) {
        val rawPeaks = findLocalPeaks(entries)
        val fallbackPeaks = troughFinder.selectPeaks(entries)
        if (rawPeaks.isEmpty() || fallbackPeaks.isEmpty()) return

        // Timestamps from both maps are merged into one sorted set, so a time that is both a peak
        // and a trough is visited once, with its trough handled before its peak.
        val sortedKeys = (rawPeaks.keys + fallbackPeaks.keys).sorted()
        val firstKey = sortedKeys.first()
        // The walk must start from a trough: if the earliest timestamp belongs only to a raw peak,
        // the segment yields nothing.
        var lastTrough = fallbackPeaks[firstKey] ?: return
        var lastPeak: CgmData? = null

        for (time in sortedKeys.drop(1)) {
            val rawPeak = rawPeaks[time]
            val trough = fallbackPeaks[time]

            // Trough 100 and peak 160 give a midpoint of 130, so a trough of 120 closes the peak
            // and becomes the new trough, while 140 is ignored. With no peak open, only a lower
            // trough replaces the current one.
            if (trough != null) {
                if (lastPeak == null) {
                    if (trough.value < lastTrough.value) {
                        lastTrough = trough
                    }
                } else if (trough.value < (lastTrough.value + (lastPeak.value - lastTrough.value) / 2)) {
                    // A trough below the midpoint between trough and peak closes the current peak.
                    lastPeak.selected = true
                    peakTroughMap[lastPeak] = lastTrough
                    lastPeak = null
                    lastTrough = trough
                }
            }

            if (rawPeak != null) {
                // A peak opens only when it rises at least peakThreshold above the last trough. An
                // open peak is replaced only by a strictly higher one.
                val isHighEnough = if (lastPeak == null) {
                    (rawPeak.value - lastTrough.value) >= peakThreshold
                } else {
                    rawPeak.value > lastPeak.value
                }
                if (isHighEnough) {
                    lastPeak = rawPeak
                }
            }
        }

        // A peak still open at the end of the segment is kept and paired with the last trough.
        if (lastPeak != null) {
            lastPeak.selected = true
            peakTroughMap[lastPeak] = lastTrough
        }
    }

    // Keeps only the highest selected peak within each spacing window.
    private fun suppressNearbyPeaks(
        entries: List<CgmData>,
        peakTroughMap: MutableMap<CgmData, CgmData>,
    ) {
        // first() needs at least one selected entry, which process checks before calling.
        val peaks = entries.filter { it.selected }.sortedBy { it.date.time }

        val firstPeak = peaks.first()

        var firstPeakInWindow = firstPeak
        peaks.drop(1).forEach { candidatePeak ->
            if (candidatePeak.date.time - firstPeakInWindow.date.time < MAX_PEAK_SPACING) {
                if (firstPeakInWindow.value < candidatePeak.value) {
                    firstPeakInWindow.selected = false
                    peakTroughMap.remove(firstPeakInWindow)

                    firstPeakInWindow = candidatePeak
                } else {
                    candidatePeak.selected = false
                    peakTroughMap.remove(candidatePeak)
                }
            }
            if (candidatePeak.date.time - firstPeakInWindow.date.time >= MAX_PEAK_SPACING) {
                firstPeakInWindow = candidatePeak
            }
        }
    }

    suspend fun process(entries: List<CgmData>, glucoseUnit: Int) {
        val peakTroughMap = mutableMapOf<CgmData, CgmData>()
        val segments = segmentUseCase.segment(entries)
        // A rise of 30 is needed when glucoseUnit is 0, and 1.66 for any other value.
        val peakThreshold = if (glucoseUnit == 0) 30f else 1.66f

        segments.forEach { segment ->
            pairPeaksWithTroughs(segment, peakTroughMap, peakThreshold)
        }

        // Segments hold the same objects as entries, so flags set per segment show here. With none
        // selected, nothing is suppressed or passed on.
        if (!entries.any { it.selected }) return

        suppressNearbyPeaks(entries, peakTroughMap)

        reminderUseCase(entries, peakTroughMap, glucoseUnit)
    }

    companion object {
        /**
         * One hour in milliseconds.
         */
        private const val MAX_PEAK_SPACING = 60 * 60 * 1000L
    }
}
