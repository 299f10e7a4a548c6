package cgm

import app.chart.model.CgmData
import app.chart.axis.ScaleCalculator
import com.h2.dashboard.model.cgm.GlucoseSpike
import com.h2.diary.data.model.Diary

/**
 * Links each [CgmData] item to the diary entries whose `recordedAt` falls within its
 * measurement window.
 *
 * The window reaches half the gap to each adjacent reading, at most 15 minutes on either side,
 * and is clamped so it starts no earlier than minute 0 and ends no later than the latest
 * reading in the list.
 *
 * @param diaryList Diary entries to link to the readings.
 */
fun List<CgmData>.assignDiariesToReadings(diaryList: List<Diary>) {
    // Neighbours are taken by list index, so the list must be in time order. Minutes of day ignore
    // the date, so readings from different days compare by clock time alone.
    forEachIndexed { i, gData ->
        val gTime = ScaleCalculator.toMinutesOfDay(gData.date)
        val prevTime = previousMinutes(i, gTime)
        val nextTime = nextMinutes(i, gTime)
        val maxTime = maxMinutesInList(gTime)

        // Example: readings at 600, 610 and 640 give 610 the window 605..625, with half of 10 (5)
        // before and half of 30 capped at 15 after. Odd gaps round down, so a gap of 7 gives 3.
        val tBefore = windowBefore(gTime, prevTime)
        val tAfter = windowAfter(gTime, nextTime)

        val lowerBound = maxOf(gTime - tBefore, 0)
        // In a time-ordered list the last reading's upper bound is its own time, so its 15-minute
        // after-window is cut to zero.
        val upperBound = minOf(gTime + tAfter, maxTime)

        // Bounds are inclusive, so a diary exactly at the midpoint of two readings is linked to
        // both. Each call replaces diaries on every reading.
        gData.diaries = diaryList.filter { diary ->
            ScaleCalculator.toMinutesOfDay(diary.recordedAt) in lowerBound..upperBound
        }
    }
}

/**
 * Finds the [GlucoseSpike] associated with [Diary] .
 *
 * @param isEmptyMode When true, no spike is returned. Otherwise a spike is only looked up
 *        for diaries with food or food photo data.
 */
fun Diary.findSpikeForDiary(
    isEmptyMode: Boolean,
    cgmDataMap: Map<Long, CgmData>
): GlucoseSpike? {
    if (isEmptyMode) return null
    return if (hasFoodOrFoodPhoto()) {
        cgmDataMap[diaryId]
            ?.spike
    } else null
}

/**
 * Returns true when the diary contains any of blood glucose, medication, food/photo,
 * exercise or note/photo data.
 */
fun Diary.hasAnyRecord(): Boolean =
    hasBloodGlucose() || hasMedication() || hasFoodOrFoodPhoto() ||
            hasExercise() || hasNoteOrPhoto()

/** Returns the maximum minutes of day across all readings, or [currentMinutes] if empty. */
private fun List<CgmData>.maxMinutesInList(currentMinutes: Int): Int =
    maxOfOrNull { ScaleCalculator.toMinutesOfDay(it.date) } ?: currentMinutes

/** Returns the minutes of day of the reading before this one, or [currentMinutes] if first. */
private fun List<CgmData>.previousMinutes(index: Int, currentMinutes: Int): Int =
    getOrNull(index - 1)?.let { ScaleCalculator.toMinutesOfDay(it.date) } ?: currentMinutes

/** Returns the minutes of day of the reading after this one, or [currentMinutes] if last. */
private fun List<CgmData>.nextMinutes(index: Int, currentMinutes: Int): Int =
    getOrNull(index + 1)?.let { ScaleCalculator.toMinutesOfDay(it.date) } ?: currentMinutes

/** Half the gap between two readings, at most 15 minutes. */
private fun halfGapMinutes(laterMinutes: Int, earlierMinutes: Int): Int =
    minOf((laterMinutes - earlierMinutes) / 2, 15)

/** Half the gap to the previous reading, at most 15 minutes; 15 if there is no earlier reading. */
private fun windowBefore(gTime: Int, prevTime: Int): Int =
    if (gTime > prevTime) halfGapMinutes(gTime, prevTime) else 15

/** Half the gap to the next reading, at most 15 minutes; 15 if there is no later reading. */
private fun windowAfter(gTime: Int, nextTime: Int): Int =
    if (gTime < nextTime) halfGapMinutes(nextTime, gTime) else 15
