/*
 * Holds stateless helpers on a companion object: axis range searches, time-of-day conversions,
 * insulin colour lookup and builders of fixed sample data for exercise, steps and time-in-range
 * bands. calculateTicks and calculateDoubleRange share one pattern. They try candidate step sizes
 * in ascending order, and the first step for which calculateIntTicks or computeFloatTicks fits a
 * window covering the data wins; if none fits, the raw bounds are returned. calculateValueRange
 * instead picks a single step from a caller-supplied list and lays out a signed axis around zero.
 * The sample builders pair fixed value lists with dates by index.
 */
package app.chart.axis

import android.content.Context
import androidx.core.content.ContextCompat
import app.calendar.CalendarBuilder
import app.chart.WeekRangeCalculator
import app.chart.model.CGMComparisonChartYAxis
import app.chart.model.ExerciseData
import app.chart.model.StepData
import app.chart.model.TimeInRangeData
import app.datetime.setStartOfDay
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class ScaleCalculator {
    companion object {
        /**
         * Forwards to calculateTicks with the default flags, so the half-unit check runs and only
         * the small step list is used.
         */
        fun calculateRange(minValue: Float, maxValue: Float, axisCount: Int): FloatArray {
            return calculateTicks(minValue, maxValue, axisCount)
        }

        /**
         * Returns a two-element array [start, end] for an axis with axisCount tick lines.
         */
        fun calculateTicks(
            minValue: Float,
            maxValue: Float,
            axisCount: Int,
            ignoreFloatScale: Boolean = false,
            isSmallScale: Boolean = true
        ): FloatArray {
            // Bounds are rounded outward to integers, and a negative minimum is clamped to 0, so
            // this path never starts below zero.
            val maxScaleValue = ceil(maxValue).toInt()
            val minScaleValue = if (minValue < 0) 0 else floor(minValue).toInt()
            var scaleValue = maxScaleValue - minScaleValue;

            // axisCount counts tick lines, so the number of intervals is one fewer.
            val axisNumber = axisCount - 1

            // When the span is under half a unit per interval, half-unit spacing ending at the
            // rounded max is used instead. For example, 5.2..6.1 with 7 ticks gives 7-3=4, so [4,
            // 7]. If that start is negative, the window becomes [0, 0.5*axisNumber].
            if (!ignoreFloatScale && scaleValue * 1.0 < axisNumber * 0.5) {
                val startValue = (maxScaleValue.toFloat() - axisNumber * 0.5).toFloat()
                val endValue = if (startValue < 0) 0.5f * axisNumber else maxScaleValue.toFloat()
                return floatArrayOf(if (startValue < 0) 0f else startValue, endValue)
            }

            // Candidates are ordered smallest first, so the finest step whose window fits is
            // chosen.
            val scaleList = arrayListOf(1, 2, 3, 4, 5, 10, 15, 20, 25, 30, 40) + buildScaleList(isSmallScale)
            for (step in scaleList) {
                // Example: 70..180 with 7 ticks. Steps 20 and 25 pass this test, but
                // calculateIntTicks rejects them after snapping; step 30 yields [30, 210].
                if (scaleValue < axisNumber * step) {
                    calculateIntTicks(minScaleValue, maxScaleValue, axisNumber, step)?.let { return it }
                }
            }

            // Reached when no candidate step produces a window; the unrounded inputs are returned
            // as they are.
            return floatArrayOf(minValue, maxValue)
        }

        // Moves the start below the minimum so that axisNumber steps cover the range; null if they cannot.
        private fun calculateIntTicks(
            minScaleValue: Int,
            maxScaleValue: Int,
            axisNumber: Int,
            modCount: Int
        ): FloatArray? {
            var axisScaleValue = minScaleValue
            val max = axisNumber * modCount
            // Early rejection: even starting exactly at the minimum, axisNumber steps cannot get
            // strictly past the max.
            if (maxScaleValue - axisScaleValue >= max) {
                return null
            }
            // Starts one step below the minimum, or at 0 when the step exceeds the minimum,
            // leaving headroom beneath the data.
            axisScaleValue = if (modCount > axisScaleValue) 0 else axisScaleValue - modCount
            val maxValue = max / 2 + axisScaleValue
            // When the max lies below the window's midpoint, the start drops one more step to move
            // the data toward the middle.
            if (maxScaleValue < maxValue) {
                axisScaleValue -= modCount
            }
            // Snaps the start down to a multiple of the step so ticks land on round values. This
            // can lower it further, so it is clamped at 0 and the fit is checked again.
            axisScaleValue = axisScaleValue - axisScaleValue % modCount
            if (axisScaleValue < 0) {
                axisScaleValue = 0
            }
            // The test is strict, so a max landing exactly on the top tick is rejected and the
            // caller moves on to the next step.
            if (maxScaleValue - axisScaleValue >= max) {
                return null
            }

            val startValue = axisScaleValue.toFloat()
            // The end is the start plus axisNumber whole steps, so both ends are multiples of the
            // step.
            val endValue = (max + axisScaleValue).toFloat()

            return floatArrayOf(startValue, endValue)
        }

        /**
         * Produces 50, 100 and so on up to 500, or up to 40000 when isSmallScale is false. downTo
         * fills the list in descending order, so the sort restores the ascending order the
         * first-fit loop relies on.
         */
        private fun buildScaleList(isSmallScale: Boolean) = mutableListOf<Int>().apply {
            val maxValue = if (isSmallScale) 500 else 40000

            for (i in maxValue downTo 50 step 50) {
                add(i)
            }
            sort()
        }

        /**
         * Builds a signed axis around zero. One step from scaleList spans the larger magnitude on
         * the data side, and the zero side gets one step, plus one more when extraStepForMixed is
         * set.
         */
        fun calculateValueRange(
            min: Float,
            max: Float,
            scaleList: List<Float>,
            valuesDistribution: ValueDistribution,
            extraStepForMixed: Boolean = false
        ): CGMComparisonChartYAxis {
            val absMin = abs(min)
            val absMax = abs(max)
            val maxval = absMax.coerceAtLeast(absMin)
            val desiredLabels = 6
            // The step is sized so that about six labels span twice the larger magnitude; for min
            // -30 and max 40, this is 80/6 ≈ 13.3.
            val rawStep = (2 * maxval) / desiredLabels
            // Takes the smallest tick not below rawStep, because negative differences map to
            // Float.MAX_VALUE; with 5, 10, 20 and 50 and a rawStep of 13.3, it picks 20.
            val value = scaleList.minByOrNull { tick -> (tick - rawStep).takeIf { it >= 0 } ?: Float.MAX_VALUE } ?: scaleList.last()
            // Gives the steps needed to reach maxval plus one more; for example, ceil(40/20)+1 =
            // 3.
            val labelCount = ceil(maxval / value).toInt() + 1
            val extra = if (extraStepForMixed) 1 else 0

            return when (valuesDistribution) {
                // The step count is the number of tick lines; for example, 0..40 with step 20
                // gives -20..60 with 5 ticks.
                ValueDistribution.ALL_POSITIVE -> CGMComparisonChartYAxis(
                    min = -(value * (1 + extra)),
                    max = value * labelCount,
                    labelCount + 2 + extra
                )
                // Mirror of the positive case, with the data side below zero.
                ValueDistribution.ALL_NEGATIVE -> CGMComparisonChartYAxis(
                    min = -(value * labelCount),
                    max = value * (1 + extra),
                    labelCount + 2 + extra
                )
                ValueDistribution.MIXED -> {
                    val positiveMax = if (max > 0) max else 0f
                    val negativeMin = if (min < 0) min else 0f
                    val posAbs = abs(positiveMax)
                    val negAbs = abs(negativeMin)
                    // Both sides zero returns a fixed -1..1 axis, which also avoids the 0/0 ratio
                    // below.
                    if (posAbs == 0f && negAbs == 0f) return CGMComparisonChartYAxis(min = -1f, max = 1f, steps = 3)
                    val denomMin = minOf(posAbs, negAbs)
                    val denomMax = maxOf(posAbs, negAbs)
                    // Balanced data, where the smaller side is at least 40% of the larger, gets a
                    // symmetric axis; for example, -30..40 becomes -60..60 with 7 ticks.
                    if (denomMin / denomMax >= 0.4) {
                        CGMComparisonChartYAxis(min = -value * labelCount, max = value * labelCount, steps = labelCount * 2 + 1)
                    } else {
                        // Lopsided data is treated as one-sided toward the larger magnitude, with
                        // an extra step on the minor side. For example, -10..40 has a ratio of
                        // 0.25 and becomes -40..60 with 6 ticks. The recursive call always passes
                        // a one-sided distribution, so it ends.
                        calculateValueRange(min = min, max = max, scaleList = scaleList, valuesDistribution = if (absMax > absMin) ValueDistribution.ALL_POSITIVE else ValueDistribution.ALL_NEGATIVE, extraStepForMixed = true)
                    }
                }
            }
        }

        // Moves the start below the minimum so that labelCount steps cover the range; null if they cannot.
        private fun computeFloatTicks(min: Float, max: Float, labelCount: Int, step: Float): FloatArray? {
            var axisScaleValue = min
            // Same algorithm as calculateIntTicks, applied to floats with labelCount intervals.
            if (!(max - axisScaleValue < step * labelCount)) return null
            axisScaleValue = if (step > axisScaleValue) 0f else axisScaleValue - step
            if (max < axisScaleValue + step * labelCount / 2) axisScaleValue -= step
            // The float remainder snaps the start to a step multiple, but decimal steps are
            // subject to float rounding.
            axisScaleValue -= axisScaleValue % step
            if (axisScaleValue < 0f) axisScaleValue = 0f
            if (!(max - axisScaleValue < step * labelCount)) return null
            val minValue = axisScaleValue
            return floatArrayOf(minValue, minValue + step * labelCount)
        }

        /**
         * Returns [start, end] for an axis with three intervals, trying decimal steps before
         * integer ones.
         */
        fun calculateDoubleRange(minValue: Double, maxValue: Double, referenceRange: Array<Double>?): FloatArray {
            val labelCount = 3
            var minValue = minValue
            var maxValue = maxValue

            // Equal bounds would give a zero span, so the start is moved to 0 instead.
            if (minValue == maxValue) minValue = 0.0

            // The second element of referenceRange raises the max so the axis includes it, and
            // Double.MAX_VALUE skips this. A null reference also passes the test, which coerces
            // the max to at least 0.0.
            if (referenceRange?.get(1) != Double.MAX_VALUE) maxValue = maxValue.coerceAtLeast(referenceRange?.get(1) ?: 0.0)

            val steps = arrayListOf(0.01f, 0.02f, 0.03f, 0.04f, 0.05f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f)
            for (step in steps) {
                if (maxValue - minValue < step * labelCount) {
                    computeFloatTicks(minValue.toFloat(), maxValue.toFloat(), labelCount, step)?.let { return it }
                }
            }

            // The integer fallback rounds outward. For example, with 2..9, step 3 is rejected
            // because the window 0..9 does not pass 9, and step 4 yields [0, 12].
            val maxInt = ceil(maxValue).toInt()
            val minInt = floor(minValue).toInt()

            val intSteps = arrayListOf(1, 2, 3, 4, 5, 10, 25, 50, 100, 250, 500, 1000, 2500, 5000, 10_000, 25_000, 50_000, 100_000)
            for (step in intSteps) {
                if (maxInt - minInt < step * labelCount) {
                    calculateIntTicks(minInt, maxInt, labelCount, step)?.let { return it }
                }
            }

            return floatArrayOf(minValue.toFloat(), maxValue.toFloat())
        }

        /**
         * Hours are not wrapped at 24, so 1500 gives "25:00".
         */
        fun formatMinutes(value: Int): String {
            val hours = value / 60
            val minutes = value % 60
            return String.format("%02d:%02d", hours, minutes)
        }

        /**
         * The date, seconds and milliseconds of originalDate are kept, and only the hour and
         * minute are replaced. Calendar is lenient by default, so 1500 rolls over to 01:00 the
         * next day.
         */
        fun withMinutesOfDay(originalDate: Date, minutesOfDay: Int): Date {
            val hours = minutesOfDay / 60
            val minutes = minutesOfDay % 60

            val result = Calendar.getInstance()
            result.time = originalDate
            result.set(Calendar.HOUR_OF_DAY, hours)
            result.set(Calendar.MINUTE, minutes)
            return result.time
        }

        /** Builds ExerciseData cells with fixed values for the ranges between the two selected dates */
        fun buildDateRangeCells(
            selectedStartDate: Date,
            selectedEndDate: Date
        ): List<ExerciseData> {
            // The five triples are paired with week ranges by index; ranges past the fifth get
            // zeros in buildDateCells, and surplus triples go unused.
            val weekRanges = WeekRangeCalculator.splitIntoWeekRanges(selectedStartDate, selectedEndDate)
            val values = arrayListOf<Triple<Int, Int, Int>>(
                Triple(80, 50, 50),
                Triple(0, 100, 0),
                Triple(120, 0, 40),
                Triple(120, 50, 0),
                Triple(50, 25, 50)
            )
            return buildDateCells(weekRanges, values)
        }

        /** Builds ExerciseData cells with fixed values for the daily ranges of selectedStartDate */
        fun buildWeekCells(selectedStartDate: Date): List<ExerciseData> {
            // The seven triples are paired with the daily ranges by index in the same way.
            val dailyRanges = WeekRangeCalculator.getDailyRanges(selectedStartDate)
            val values = arrayListOf<Triple<Int, Int, Int>>(
                Triple(25, 0, 10),
                Triple(0, 0, 0),
                Triple(0, 22, 0),
                Triple(0, 15, 0),
                Triple(5, 0, 0),
                Triple(0, 0, 30),
                Triple(10, 0, 0)
            )
            return buildDateCells(dailyRanges, values)
        }

        fun getInsulinColors(context: Context): Map<InsulinCategory, Int> {
            // Colours are resolved from the given context's resources at call time; categories not
            // listed have no entry, so lookups for them return null.
            return mapOf(
                InsulinCategory.MIXED to context.let {
                    ContextCompat.getColor(
                        it, R.color.pre_mixed_insulin
                    )
                },
                InsulinCategory.LONG to context.let {
                    ContextCompat.getColor(
                        it, R.color.long_acting_insulin
                    )
                },
                InsulinCategory.MEDIATE to context.let {
                    ContextCompat.getColor(
                        it, R.color.intermediate_acting_insulin
                    )
                },
                InsulinCategory.SHORT to context.let {
                    ContextCompat.getColor(
                        it, R.color.short_acting_insulin
                    )
                },
                InsulinCategory.RAPID to context.let {
                    ContextCompat.getColor(
                        it, R.color.rapid_acting_insulin
                    )
                },
                InsulinCategory.LONG_GLP1 to context.let {
                    ContextCompat.getColor(
                        it, R.color.combo_insulin
                    )
                },
            )
        }

        /** Returns the local minutes-of-day of the given date (e.g., 8:30 -> 510). */
        fun toMinutesOfDay(date: Date): Int {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            // Only the hour and minute are read, so seconds are dropped; 8:30:59 also gives 510.
            return (TimeUnit.HOURS.toMinutes(hours.toLong()) + minutes).toInt()
        }

        /** Shared helper: map date ranges -> ExerciseData cells with given pattern */
        private fun buildDateCells(
            dateRanges: List<Pair<Date, Date>>,
            heightValues: List<Triple<Int, Int, Int>>,
        ): List<ExerciseData> {
            // Each cell takes its range's end date, and the output has one cell per range whatever
            // the number of height triples.
            return dateRanges.mapIndexed { index, (_, endDate) ->
                val (firstTotal, secondTotal, thirdTotal) = heightValues.getOrNull(index)
                    ?: Triple(0, 0, 0)
                ExerciseData(
                    lowMinutes = firstTotal,
                    moderateMinutes = secondTotal,
                    highMinutes = thirdTotal,
                    date = endDate,
                )
            }
        }

        fun isActiveInsulin(medicine: Medicine.Insulin): Boolean {
            // True only when the dose is not priming, the serving is present and positive, and the
            // category is one of the six listed.
            return !medicine.isPriming &&
                    medicine.serving != null &&
                    !(medicine.serving!! <= 0f) &&
                    (InsulinCategory.RAPID == medicine.insulinCategory ||
                            InsulinCategory.SHORT == medicine.insulinCategory ||
                            InsulinCategory.MEDIATE == medicine.insulinCategory ||
                            InsulinCategory.LONG == medicine.insulinCategory ||
                            InsulinCategory.MIXED == medicine.insulinCategory ||
                            InsulinCategory.LONG_GLP1 == medicine.insulinCategory)
        }

        fun getMonthlyDataPoints(): List<StepData> {
            // There are 31 fixed step counts, one for each day of the month.
            val monthly = arrayListOf(
                8750, 6200, 6250, 4600, 10050, 7400, 7600, 5500, 6000, 4600, 7560,
                8500, 5350, 5500, 8750, 8500, 7400, 7500, 5100, 6250, 7550,
                7580, 5050, 5250, 7650, 8800, 6800, 7400, 5050, 6000, 5700
            )

            // One calendar is set to a fixed year and month and reused. calendar.time returns a
            // new Date each time, so later set calls do not change earlier points.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, 2021)
                set(Calendar.MONTH, Calendar.AUGUST)
            }

            return monthly.mapIndexed { index, steps ->
                calendar.set(Calendar.DAY_OF_MONTH, index + 1)
                calendar.setStartOfDay()
                StepData(calendar.time, steps)
            }
        }

        fun getWeeklyDataPoints(): List<StepData> {
            val values = arrayListOf(8750, 6250, 7400, 6000, 6250, 10200, 4700)

            // A new calendar is made per weekday, and setting DAY_OF_WEEK moves it within the
            // current week as Calendar's locale-dependent first day defines it; weekdays without a
            // value get 0 steps.
            return CalendarBuilder.daysOfWeek.mapIndexed { index, dayOfWeek ->
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_WEEK, dayOfWeek)
                }.also { it.setStartOfDay() }

                StepData(calendar.time, values.getOrNull(index) ?: 0)
            }
        }

        /**
         * Returns five bands, typed 1 to 5, with zero percentages. The bands beside the target are
         * offset by one unit so they do not overlap it; for example, low 70 and high 180 give
         * 54..69, 70..180 and 181..250. The outer bands share the limit values with their
         * neighbours.
         */
        fun buildHighRanges(low: Float, high: Float): List<TimeInRangeData> {
            val lowerLimit = 54f
            val upperLimit = 250f
            val oneDeltaUnit = 1f

            return listOf(
                TimeInRangeData(
                    type = 1,
                    percentage = 0,
                    range = Pair(Float.MIN_VALUE, lowerLimit)
                ),
                TimeInRangeData(
                    type = 2,
                    percentage = 0,
                    range = Pair(lowerLimit, low - oneDeltaUnit)
                ),
                TimeInRangeData(
                    type = 3,
                    percentage = 0,
                    range = Pair(low, high)
                ),
                TimeInRangeData(
                    type = 4,
                    percentage = 0,
                    range = Pair(high + oneDeltaUnit, upperLimit)
                ),
                TimeInRangeData(
                    type = 5,
                    percentage = 0,
                    range = Pair(upperLimit, Float.MAX_VALUE)
                ),
            )
        }

        /**
         * Same layout with a 0.1 offset; for example, 3.9 and 10.0 give about 3.0..3.8, 3.9..10.0
         * and 10.1..13.9, since the float arithmetic may be inexact.
         */
        fun buildLowRanges(low: Float, high: Float): List<TimeInRangeData> {
            val lowerLimit = 3.0f
            val upperLimit = 13.9f
            val oneDeltaUnit = 0.1f

            return listOf(
                TimeInRangeData(
                    type = 1,
                    percentage = 0,
                    range = Pair(Float.MIN_VALUE, lowerLimit)
                ),
                TimeInRangeData(
                    type = 2,
                    percentage = 0,
                    range = Pair(lowerLimit, low - oneDeltaUnit)
                ),
                TimeInRangeData(
                    type = 3,
                    percentage = 0,
                    range = Pair(low, high)
                ),
                TimeInRangeData(
                    type = 4,
                    percentage = 0,
                    range = Pair(high + oneDeltaUnit, upperLimit)
                ),
                TimeInRangeData(
                    type = 5,
                    percentage = 0,
                    range = Pair(upperLimit, Float.MAX_VALUE)
                ),
            )
        }
    }
}
