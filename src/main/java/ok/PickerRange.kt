/*
 * Describes a two-column picker span, with a min, a max and a step for each column, plus shared
 * preset instances.
 */
package ok

import format.number.NumberFormatter

class PickerRange(
    val leftMin: Float,
    val leftMax: Float,
    val leftIncrementInterval: Float,
    val rightMin: Float,
    val rightMax: Float,
    val rightIncrementInterval: Float,
) {

    /**
     * True only when NumberFormatter.isWhole accepts both increment intervals.
     */
    val valid = NumberFormatter.isWhole(leftIncrementInterval) && NumberFormatter.isWhole(rightIncrementInterval)

    /**
     * The presets are created once when the object is first used, and all their fields are val.
     */
    object PickerRangePresets {

        // The left column runs 0 to 9, which is 10 values. The right column runs 0 to 55 in steps
        // of 5, which is 12 values.
        val minutesRange = PickerRange(
            leftMin = 0f,
            leftMax = 9f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 55f,
            rightIncrementInterval = 5f
        )

        // The left column runs 1 to 8. The right column runs 0 to 50 in tens, which is six values.
        val hoursRange = PickerRange(
            leftMin = 1f,
            leftMax = 8f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 50f,
            rightIncrementInterval = 10f
        )

        // The columns cover 0 to 23 and 0 to 59, so there are 24 × 60 = 1440 pairs.
        val timeOfDayRange = PickerRange(
            leftMin = 0f,
            leftMax = 23f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 59f,
            rightIncrementInterval = 1f
        )

        // Decimal values
        val decimalRange = PickerRange(
            leftMin = 0f,
            leftMax = 50f,
            leftIncrementInterval = 0.1f,
            rightMin = 0f,
            rightMax = 50f,
            rightIncrementInterval = 0.1f
        )

        // Both columns run 1 to 900 in steps of 1, which is 900 values each.
        val largeRange = PickerRange(
            leftMin = 1f,
            leftMax = 900f,
            leftIncrementInterval = 1f,
            rightMin = 1f,
            rightMax = 900f,
            rightIncrementInterval = 1f
        )

        val mediumRange = PickerRange(
            leftMin = 1f,
            leftMax = 500f,
            leftIncrementInterval = 1f,
            rightMin = 1f,
            rightMax = 500f,
            rightIncrementInterval = 1f
        )

        val smallRange = PickerRange(
            leftMin = 1f,
            leftMax = 500f,
            leftIncrementInterval = 1f,
            rightMin = 1f,
            rightMax = 500f,
            rightIncrementInterval = 1f
        )

        val wideRange = PickerRange(
            leftMin = 1f,
            leftMax = 500f,
            leftIncrementInterval = 1f,
            rightMin = 1f,
            rightMax = 500f,
            rightIncrementInterval = 1f
        )

        // Both columns run 0 to 1102, which is 1103 values each.
        val bigRange = PickerRange(
            leftMin = 0f,
            leftMax = 1102f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 1102f,
            rightIncrementInterval = 1f
        )

        val midRange = PickerRange(
            leftMin = 0f,
            leftMax = 500f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 500f,
            rightIncrementInterval = 1f
        )

        // Both columns run 0 to 99, which is 100 values each.
        val shortRange = PickerRange(
            leftMin = 0f,
            leftMax = 99f,
            leftIncrementInterval = 1f,
            rightMin = 0f,
            rightMax = 99f,
            rightIncrementInterval = 1f
        )

        // Both columns start at 55 and end at 249, which is 195 values each.
        val hugeRange = PickerRange(
            leftMin = 55f,
            leftMax = 249f,
            leftIncrementInterval = 1f,
            rightMin = 55f,
            rightMax = 249f,
            rightIncrementInterval = 1f
        )

        // Going from 3.1 to 13.8 in steps of 0.1 takes 107 steps, or 108 values. A 0.1f step is
        // not exact in binary floating point, so repeated sums can drift slightly.
        val floatRange = PickerRange(
            leftMin = 3.1f,
            leftMax = 13.8f,
            leftIncrementInterval = 0.1f,
            rightMin = 3.1f,
            rightMax = 13.8f,
            rightIncrementInterval = 0.1f
        )

    }
}
