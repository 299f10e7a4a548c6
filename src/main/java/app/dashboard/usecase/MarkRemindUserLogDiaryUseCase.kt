/*
 * Marks CGM points where a glucose rise should prompt the user to log a diary, then groups the
 * diaries that follow each such point. For each peak/trough pair closer than 3 hours, the
 * excursion goes straight onto the given trough. Farther pairs instead search the local troughs
 * from PeakFilter for one in the 3 hours before the peak. assignDiaryGroups then walks the entries
 * in order and collects diaries per excursion anchor. All results are written into the CgmData
 * objects (excursion, matchedDiaries) and nothing is returned.
 */
package app.dashboard.usecase

import app.chart.model.CgmData
import app.chart.model.RemindUserLogDiary
import com.h2.diary.data.model.Diary
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkRemindUserLogDiaryUseCase {
    private val peakFilter = PeakFilter()

    /**
     * Only troughs within 3 hours before the peak are matched,
     * the matched trough value must not exceed the midpoint between the lowest value in that window and the peak,
     * and the amplitude must reach the specified threshold.
     */
    private fun attachPeakToTrough(
        entries: List<CgmData>,
        peakCgmData: CgmData,
        ampThreshold: Float,
        troughList: List<CgmData>
    ) {
        // The window is [peak − 3h, peak), so the peak point itself is left out.
        val inLockedWindowData = entries.filter { cgm ->
            peakCgmData.date.time - 3.hours.inWholeMilliseconds <= cgm.date.time &&
                    cgm.date.time < peakCgmData.date.time
        }
        // Despite its name, this holds the lowest value in the window, and an empty window
        // attaches nothing.
        val peakInLockedWindow = inLockedWindowData.minOfOrNull { it.value } ?: return

        // Midpoint of the window low and the peak: a low of 100 and a peak of 180 give 140, so the
        // trough must be at most 140.
        val troughThreshold = peakInLockedWindow + (peakCgmData.value - peakInLockedWindow) * 0.5

        // troughList is sorted newest first, so this picks the latest qualifying trough before the
        // peak. Example: with a threshold of 30, a trough of 120 under a peak of 180 has a rise of
        // 60 and passes.
        val firstTrough = troughList.firstOrNull { cgm ->
            val amplitude = peakCgmData.value - cgm.value
            cgm.value <= troughThreshold &&
                    amplitude >= ampThreshold &&
                    peakCgmData.date.time - 3.hours.inWholeMilliseconds <= cgm.date.time &&
                    cgm.date.time < peakCgmData.date.time
        }
        if (firstTrough != null) {
            firstTrough.excursion = peakCgmData.value.minus(firstTrough.value).let { amplitude ->
                val baseScale = firstTrough.value
                val peakScale = peakCgmData.value
                RemindUserLogDiary(
                    rise = amplitude,
                    troughValue = baseScale,
                    peakValue = peakScale
                )
            }
        }
    }

    /**
     * 規則：
     * - 有 excursion 的資料 → 設為錨點並開新群組
     * - 錨點存在時，資料上的 diaries 追加到目前群組
     * - 遇到 selected 的資料 → 把累積的 diaries 寫回錨點，並清除錨點
     */
    private fun assignDiaryGroups(entries: List<CgmData>) {
        var anchor: CgmData? = null
        var diaries: MutableList<Diary> = mutableListOf()

        entries.forEach { cgm ->
            if (cgm.excursion != null) {
                // A new excursion replaces any still-open anchor, and the earlier anchor then
                // never receives matchedDiaries.
                anchor = cgm
                // A fresh list is needed so that each anchor keeps its own diaries instead of
                // sharing one list.
                diaries = mutableListOf()
            }

            // Diaries seen while no anchor is open are not kept anywhere.
            if (anchor != null && cgm.diaries.isNotEmpty()) {
                diaries.addAll(cgm.diaries)
            }

            // The add above runs first, so a selected entry's own diaries join the group before it
            // closes. A selected entry with no open anchor changes nothing.
            if (cgm.selected) {
                anchor?.matchedDiaries = diaries
                anchor = null
            }
        }
    }

    /**
     * Attaches glucose excursions to troughs and groups diaries onto them.
     */
    suspend operator fun invoke(
        entries: List<CgmData>,
        peakTroughPairs: Map<CgmData, CgmData>,
        glucoseUnit: Int
    ) {
        // glucoseUnit 0 gives a rise threshold of 30, and any other value gives 1.66.
        val peakThreshold =
            if (glucoseUnit == 0) {
                30.0f
            } else {
                1.66f
            }
        // Grouping runs only after every pair has been processed, because it depends on the
        // excursions set in this loop.
        withContext(Dispatchers.Default) {
            // The time keys are dropped, and the troughs are sorted newest first for
            // attachPeakToTrough.
            val listOfPeak = peakFilter.selectPeaks(entries = entries)
                .values
                .sortedWith(TimeDescendingComparator())
            peakTroughPairs.forEach { (peakCgmData, troughCgmData) ->
                val timeGap = peakCgmData.date.time - troughCgmData.date.time
                // A trough dated after its peak gives a negative gap and also takes this branch.
                val hasOverlayPare = timeGap < 3.hours.inWholeMilliseconds
                // 重疊者：直接在原桶裡用 peak 與 trough 計算出 Excursion
                if (hasOverlayPare) {
                    troughCgmData.excursion = peakCgmData.value
                        .minus(troughCgmData.value)
                        .let { amplitude ->
                            RemindUserLogDiary(
                                rise = amplitude,
                                troughValue = troughCgmData.value,
                                peakValue = peakCgmData.value
                            )
                        }
                } else {
                    attachPeakToTrough(
                        entries = entries,
                        peakCgmData = peakCgmData,
                        ampThreshold = peakThreshold,
                        troughList = listOfPeak
                    )

                }
            }

            // 依錨點分組
            assignDiaryGroups(entries = entries)
        }
    }

    /**
     * Compares the arguments in reverse order, so later dates sort first.
     */
    private class TimeDescendingComparator : Comparator<CgmData> {
        override fun compare(aLeg: CgmData, bRig: CgmData): Int {
            return compareValues(bRig.date, aLeg.date)
        }
    }
}
