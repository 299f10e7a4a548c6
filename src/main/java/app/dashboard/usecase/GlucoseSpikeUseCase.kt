package app.dashboard.usecase

import app.cgm.repository.DailyCgmRepository
import app.chart.CGMUtils
import app.chart.model.CgmData
import app.datetime.plusOneDay
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.GlucoseSpike
import glucose.settings.CgmSettings
import glucose.settings.CgmTargetRange
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Detects glucose spikes for CGM points whose diaries contain food.
 *
 * The peak is searched from just after the diary time up to 3 hours later.
 * startingGlucose = glucose of the diary's CGM point, peakGlucose = selected or highest point in that window.
 */
class GlucoseSpikeUseCase(
    private val cgmDailyDataSource: DailyCgmRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * The second value of the pair is a state flag that calculateGlucoseSpikes ignores.
     */
    private suspend fun loadDailyData(date: Date): Pair<DailyData, Boolean?>? {
        return cgmDailyDataSource.getDailyDataWithState(date = date)
    }

    /**
     * Sets the spike of every CGM point whose diaries contain food or a food photo:
     * 1. Starting glucose is the value of that CGM point.
     * 2. If a selected point lies within the window, it is the peak.
     * 3. Otherwise the peak is the highest point in the window, including next-day data
     *    when dates were fetched and the first CGM point is late at night.
     */
    suspend fun calculateGlucoseSpikes(
        selectedDate: Date,
        cgmDataList: List<CgmData>,
        isFetchDatesSuccess: Boolean,
        glucoseUnit: Int,
        targetRange: CgmTargetRange,
    ) {
        // This return is required because the next-day check below reads cgmDataList.first().
        if (cgmDataList.isEmpty()) return

        withContext(dispatcher) {
            // Next-day data is fetched only when dates were fetched and the first point of the
            // list is late at night.
            val cgmDataListFromNextDay = if (isFetchDatesSuccess && CGMUtils.isLateNight(cgmDataList.first().date)) {
                val nextDay = selectedDate.plusOneDay()
                val nextDayData = loadDailyData(nextDay)?.first
                nextDayData?.continuousGlucose?.entries ?: emptyList()
            } else {
                emptyList()
            }

            // Next-day points are used only by the fallback peak search; selected-point search and
            // selectedPoints use same-day data only.
            val nextDayCgmDataList = cgmDataListFromNextDay.map { CgmData(it) }
            val combinedCgmDataList = (cgmDataList + nextDayCgmDataList)

            // CGM points with at least one diary containing food or a food photo.
            val diariesWithFood = cgmDataList.filter { cgmData ->
                cgmData.diaries?.any { diary -> diary.hasFoodOrFoodPhoto() } == true
            }

            // Peak window: from 1 ms after the diary time up to 3 hours later.
            val windowEndOffsetMs = 3.hours.inWholeMilliseconds

            for (cgmData in diariesWithFood) {
                // The window is inclusive at both ends. For a diary at 12:00:00.000 it runs from
                // 12:00:00.001 to 15:00:00.000.
                val peakWindowStart = cgmData.date.time + 1L        // exclude the diary point itself
                val peakWindowEnd = cgmData.date.time + windowEndOffsetMs

                // Primary: the selected point within the diary window.
                val cgmDataPointsInWindow = cgmDataList.filter {
                    it.date.time in peakWindowStart..peakWindowEnd
                }
                // The first selected point in list order becomes the peak, even if a later point
                // is higher.
                val selectedPeakPoint = cgmDataPointsInWindow.firstOrNull { it.selected }

                if (selectedPeakPoint != null) {
                    cgmData.spike = GlucoseSpike(
                        startingGlucose = cgmData.value,
                        peakGlucose = selectedPeakPoint.value,
                        settings = CgmSettings(glucoseUnit, targetRange),
                        spikePeriod = cgmDataList.filter {
                            // Unlike the peak window, this range includes the diary point itself,
                            // so selectedPoints starts at the starting glucose.
                            it.date.time in cgmData.date.time..selectedPeakPoint.date.time
                        }.map { selected -> CgmData(selected.date, selected.value) }
                    )
                    // Skipping the fallback keeps an explicit selection from being overridden by a
                    // higher point.
                    continue
                }

                // Fallback: highest point in the window, next-day data included.
                val globalPeak = combinedCgmDataList
                    .filter { it.date.time in peakWindowStart..peakWindowEnd }
                    .maxByOrNull { it.value }
                // With no point in the window, any spike already set on this point is left
                // unchanged.
                if (globalPeak != null) {
                    cgmData.spike = GlucoseSpike(
                        startingGlucose = cgmData.value,
                        peakGlucose = globalPeak.value,
                        settings = CgmSettings(unit = glucoseUnit, targetRange = targetRange),
                        spikePeriod = cgmDataList.filter { selected ->
                            selected.date.time in cgmData.date.time..globalPeak.date.time
                        }.map { selected ->
                            CgmData(selected.date, selected.value)
                        }
                    )
                }
            }
        }
    }
}
