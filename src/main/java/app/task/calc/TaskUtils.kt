package app.task.calc

import androidx.annotation.DrawableRes
import app.calendar.CalendarBuilder
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.program.model.data.ActualResult
import com.h2.program.model.data.LevelIndicatorTargetValue
import com.h2.program.model.data.Program
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskRecord
import com.h2.program.model.data.TaskUploadData
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.LogDiaryDataType
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import app.units2.toMmolPerLiter
import app.units2.toPounds
import java.time.LocalDate
import java.util.Date
import kotlin.math.roundToInt

/**
 * Shared date-range, goal and formatting helpers for tasks.
 */
object TaskUtils {

    /** Metric keys holding percentages, which are formatted without glucose unit conversion. */
    private val percentMetricKeys = setOf(
        "percent_below_target_range",
        "percent_within_target_range",
        "percent_above_target_range",
        "percent_below_70_mgdl",
        "percent_between_70_140_mgdl",
        "percent_between_70_180_mgdl",
        "percent_between_181_250_mgdl",
        "percent_above_140_mgdl",
        "percent_above_180_mgdl",
        "percent_above_250_mgdl",
        "systolic_percent_below_target_range",
        "systolic_percent_within_target_range",
        "systolic_percent_above_target_range",
        "diastolic_percent_below_target_range",
        "diastolic_percent_within_target_range",
        "diastolic_percent_above_target_range"
    )

    /** Returns every key that holds a percentage. */
    fun getPercentMetricKeys(): Set<String> = percentMetricKeys

    /** Returns [date] plus 30 days. */
    private fun addThirtyDays(date: LocalDate): LocalDate = date.plusDays(30)

    /** Returns the 30-day range that starts at [date]. */
    private fun thirtyDayRange(date: LocalDate): Pair<LocalDate, LocalDate> =
        date to date.plusDays(29)

    /** Returns [date] plus 7 days. */
    private fun addOneWeek(date: LocalDate): LocalDate = date.plusDays(7)

    /** Returns the 7-day range that starts at [date]. */
    private fun weekRange(date: LocalDate): Pair<LocalDate, LocalDate> =
        date to date.plusDays(6)

    /** Generates a list of monthly date ranges starting from [startDate]. */
    fun monthlyRanges(startDate: LocalDate, numberOfMonths: Int): List<Pair<LocalDate, LocalDate>> =
        generateSequence(startDate) { addThirtyDays(it) }
            .take(numberOfMonths)
            .map { thirtyDayRange(it) }
            .toList()

    /** Generates a list of weekly date ranges starting from [startDate]. */
    fun weeklyRanges(startDate: LocalDate, numberOfWeeks: Int): List<Pair<LocalDate, LocalDate>> =
        generateSequence(startDate) { addOneWeek(it) }
            .take(numberOfWeeks)
            .map { weekRange(it) }
            .toList()

    /** Generates a single-item list containing a range starting at [startDate]. */
    fun singleDateRange(startDate: LocalDate, numberOfDays: Int): List<Pair<LocalDate, LocalDate>> =
        listOf(startDate to startDate.plusDays(numberOfDays - 1L))

    /** Generates formatted strings for the 7 days starting at [startDate]. */
    fun weekDateStrings(startDate: LocalDate): List<String> {
        // Index 0 is startDate itself, followed by six consecutive days.
        val dates = (0..6).map { startDate.plusDays(it.toLong()) }
        return dates.map { CalendarBuilder.formatShortWeekday(it) }
    }

    /** Finds the index within [rangeList] whose range contains [date], else the last index. */
    fun findRangeIndex(date: LocalDate, rangeList: List<Pair<LocalDate, LocalDate>>): Int {
        val index = rangeList.indexOfFirst { range ->
            val (start, end) = range
            // Both ends are inclusive, matching ranges whose end is the last day.
            date >= start && date <= end
        }
        // A date outside every range falls back to the last range. An empty list returns -1.
        return index.takeIf { it >= 0 } ?: (rangeList.size - 1)
    }

    /** Calculates a 0–100 percentage for a single goal's current value. */
    fun percentInRange(
        standard: Pair<LevelIndicatorTargetValue?, LevelIndicatorTargetValue>,
        value: Float
    ): Int {
        val largeTargetValue = standard.second
        val smallTargetValue = standard.first
        val percent = when {
            smallTargetValue != null -> {
                // With a lower point present, a non-positive value always scores 0 before the span
                // is checked.
                if (value <= 0f) return 0
                // A zero or inverted span returns 100 here, which also keeps the rate division
                // below from dividing by zero.
                if (largeTargetValue.value - smallTargetValue.value <= 0f) return 100
                // Linear interpolation through (small.value, small.percent) and (large.value,
                // large.percent). For example, with small (100, 20), large (200, 80) and value
                // 150, rate is 0.6 and the result is (150 - (100 - 33.3)) * 0.6 = 50.
                val range = largeTargetValue.percent - smallTargetValue.percent
                val rate = range / (largeTargetValue.value - smallTargetValue.value)
                (value - (smallTargetValue.value - smallTargetValue.percent / rate)) * rate
            }
            // Without a lower point, a non-positive large value would divide by zero below, so any
            // positive value scores 100 instead.
            largeTargetValue.value <= 0f -> {
                if (value > 0f) return 100
                else return 0
            }
            else -> {
                // A line through the origin. For example, with large (50, 80), a value of 25
                // scores 40.
                value * (largeTargetValue.percent / largeTargetValue.value)
            }
        }
        // Rounds first and then clamps, so values past either end stay within 0 to 100.
        return percent.roundToInt().coerceIn(0, 100)
    }

    /** Updates a [TaskGoal] with the given [actualResult]. */
    fun updateGoalWithResult(originalGoal: TaskGoal, actualResult: ActualResult): TaskGoal {
        return when (val comparison = originalGoal.comparisonValue) {
            is TaskGoal.AbsoluteValue -> {
                originalGoal.copy(
                    comparisonValue = TaskGoal.AbsoluteValue(
                        comparison.expectedValue,
                        actualResult.value
                    )
                )
            }
            is TaskGoal.InRangeValue -> {
                originalGoal.copy(
                    comparisonValue = TaskGoal.InRangeValue(
                        comparison.expectedRange,
                        LevelIndicatorTargetValue(
                            actualResult.value,
                            percentInRange(comparison.expectedRange, actualResult.value)
                        )
                    )
                )
            }
            is TaskGoal.DataType -> {
                // The first_* types compare against firstValue, the last_* types against
                // lastValue, and every other type against targetValue. The same selection appears
                // in buildTaskUploadData.
                val previousValue = when (comparison.dataType) {
                    "first_weight", "first_body_fat" -> actualResult.firstValue
                    "last_weight", "last_body_fat" -> actualResult.lastValue
                    else -> actualResult.targetValue
                }
                // DataType goals become InRangeValue goals whose only point puts previousValue at
                // 80 percent. For example, a previous value of 70 scores 80 at 70 and 100 from
                // 87.5 up.
                originalGoal.copy(
                    comparisonValue = TaskGoal.InRangeValue(
                        Pair(null, LevelIndicatorTargetValue(previousValue, 80)),
                        LevelIndicatorTargetValue(
                            actualResult.value,
                            percentInRange(Pair(null, LevelIndicatorTargetValue(previousValue, 80)), actualResult.value)
                        )
                    )
                )
            }
        }
    }

    /** Builds a [TaskUploadData] object from the original [taskId], [recordId], [goal], and [actualResult]. */
    fun buildTaskUploadData(
        taskId: Long,
        recordId: Long,
        goal: TaskGoal,
        actualResult: ActualResult
    ): TaskUploadData {
        val previousRecord = actualResult.value
        // Only DataType goals carry a previous value; every other goal uploads 0.
        val previousValue = when (val comparison = goal.comparisonValue) {
            is TaskGoal.DataType -> when (comparison.dataType) {
                "first_weight", "first_body_fat" -> actualResult.firstValue
                "last_weight", "last_body_fat" -> actualResult.lastValue
                else -> actualResult.targetValue
            }
            else -> 0f
        }
        // The record is stamped with the time this data is built, not the time of the result.
        val taskRecord = TaskRecord(recordId, previousRecord, previousValue, Date())
        return TaskUploadData(taskId, taskRecord)
    }

    /** Formats a raw [value] for display according to the given [dataType]. */
    fun formatValue(
        dataType: LogDiaryDataType,
        dataNeededType: String,
        userPreferenceUnit: String,
        value: Float
    ): String {
        return when (dataType) {
            LogDiaryDataType.WEIGHT -> {
                value.toPounds(WeightUnitType.stringOf(userPreferenceUnit)).formatFloat(1)
            }
            LogDiaryDataType.CGM,
            LogDiaryDataType.BLOOD_GLUCOSE -> {
                when {
                    // Percentage keys are checked first so they skip glucose unit conversion.
                    dataNeededType in percentMetricKeys -> value.formatFloat(1)
                    // Unit type 0 shows whole numbers, and any other type shows one decimal.
                    GlucoseUnitType.stringOf(userPreferenceUnit) == 0 ->
                        value.toMmolPerLiter(0).formatFloat(0)
                    else ->
                        value.toMmolPerLiter(1).formatFloat(1)
                }
            }
            LogDiaryDataType.EXERCISE,
            LogDiaryDataType.STEPS -> {
                // Exercise and step values show no decimals.
                value.formatFloat(0)
            }
            else -> value.formatFloat(1)
        }
    }

    /** Calculates the target end date for the given [startDate], [durationUnit], and [durationQuantity]. */
    fun calcEndDate(
        startDate: LocalDate,
        durationUnit: DurationUnit,
        durationQuantity: Int
    ): LocalDate {
        return when (durationUnit) {
            // The end date is inclusive, hence the -1. For example, WEEK with quantity 2 gives
            // startDate + 13. A MONTH counts as 30 days, and a quantity of 0 gives the day before
            // startDate.
            DurationUnit.DAY -> startDate.plusDays(1 * durationQuantity - 1L)
            DurationUnit.WEEK -> startDate.plusDays(7 * durationQuantity - 1L)
            DurationUnit.MONTH -> startDate.plusDays(30 * durationQuantity - 1L)
        }
    }

    /** Maps a thumbnail key [value] to a drawable resource ID. */
    @DrawableRes
    fun getThumbnailRes(value: String?): Int = when (value) {
        "cgm" -> LogDiaryDataType.CGM.thumbnailResId
        "weight" -> LogDiaryDataType.WEIGHT.thumbnailResId
        "blood_pressure" -> LogDiaryDataType.BLOOD_PRESSURE.thumbnailResId
        "blood_glucose" -> LogDiaryDataType.BLOOD_GLUCOSE.thumbnailResId
        "steps" -> LogDiaryDataType.STEPS.thumbnailResId
        "water" -> R.drawable.icon_task_thumbnail_water
        "exercise" -> LogDiaryDataType.EXERCISE.thumbnailResId
        "diet" -> LogDiaryDataType.DIET.thumbnailResId
        "note" -> LogDiaryDataType.NOTE.thumbnailResId
        "menu" -> R.drawable.icon_task_thumbnail_menu
        "food" -> R.drawable.icon_task_thumbnail_food
        "sleep" -> R.drawable.icon_task_thumbnail_sleep
        "quiz" -> R.drawable.icon_task_thumbnail_quiz
        "report" -> R.drawable.icon_task_thumbnail_report
        "article" -> R.drawable.icon_task_thumbnail_article
        else -> R.drawable.icon_task_thumbnail_general
    }

    /**
     * Checks whether the user has at least one active (non-ended) program containing
     * the meal_based_bg_spike_prediction custom feature.
     *
     * @param programs List of user's programs
     * @param today The date to use for checking program end (default: LocalDate.now())
     * @return true if at least one active program has the custom feature, false otherwise
     */
    fun hasMealBasedSpikePrediction(programs: List<Program>, today: LocalDate = LocalDate.now()): Boolean {
        // Ended programs are skipped even when they list the feature. A program must be active on
        // today and list the feature.
        return programs.any { program ->
            !program.isEnded(today) && program.customFeatures.contains("meal_based_bg_spike_prediction")
        }
    }
}
