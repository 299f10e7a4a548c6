/*
 * Holds the age and height limits for a meter user profile and builds validators for centimetre,
 * feet and inch input from them. The feet bounds are derived lazily from the centimetre limits.
 */
package com.h2.sync.data.model

import app.validation.FeetValidator
import app.validation.HeightValidator
import app.validation.InchValidator
import com.h2.models.unit.utils.HeightUtils
import validation.InputValidator

class MeterUserProfile {

    /**
     * Divides the inch value of the centimetre limit by 12, then truncates it to whole feet.
     */
    private val feetMin by lazy { (HeightUtils.valueOfInch(HEIGHT_MIN) / 12).toInt() }
    private val feetMax by lazy { (HeightUtils.valueOfInch(HEIGHT_MAX) / 12).toInt() }

    val ageRange: IntRange
        get() = AGE_MIN..AGE_MAX

    val heightRange: ClosedFloatingPointRange<Float>
        get() = HEIGHT_MIN..HEIGHT_MAX
    val feetRange: IntRange
        get() = feetMin..feetMax
    val inchRange: ClosedFloatingPointRange<Float>
        get() = 0.0f..11.9f

    /**
     * Each getter builds a new validator every time it is read.
     */
    val centimeterValidator: InputValidator
        get() = HeightValidator(heightRange)
    val feetValidator: InputValidator
        get() = FeetValidator(feetRange)
    val inchValidator: InputValidator
        get() = InchValidator(inchRange)


    companion object {
        // Age Criteria
        const val AGE_MIN = 6
        const val AGE_MAX = 99

        // In centimeter
        private const val HEIGHT_MIN = 100.0f
        private const val HEIGHT_MAX = 199.5f
    }


}
