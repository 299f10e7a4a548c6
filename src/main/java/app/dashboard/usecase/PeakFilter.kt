package app.dashboard.usecase

import app.chart.model.CgmData

/**
 * 只負責從資料中挑出局部谷值（第一筆資料一律納入）
 */
class PeakFilter {
    /**
     * Value at center lower than left value and not higher than right value.
     * 1. first data is always included
     * 2. last data is never included
     */
    fun selectPeaks(entries: List<CgmData>): Map<Long, CgmData> {
        if (entries.isEmpty()) {
            return emptyMap()
        }

        return buildMap {
            for (index in entries.indices) {
                // The first entry is kept even when it is not a trough. Results are keyed by
                // timestamp, so a later entry with the same time replaces an earlier one.
                if (index == 0) {
                    put(entries[0].date.time, entries[0])
                    continue
                }

                val current = entries[index]
                val leftOfCurrent = entries.getOrNull(index = index - 1)
                val rightOfCurrent = entries.getOrNull(index = index + 1)
                // The last entry has no right neighbour, so it is never selected.
                if (leftOfCurrent != null && rightOfCurrent != null) {
                    // If current value < left value and current value <= right value, it is a trough of chart.
                    if (current.value < leftOfCurrent.value && current.value <= rightOfCurrent.value) {
                        put(current.date.time, current)
                    }
                }
            }
        }
    }


}
