/*
 * Converts heights between centimeters, inches and feet-plus-inches, and builds display strings
 * and unit labels for them. An inch total is the shared intermediate: feet and inch pairs are
 * combined by valueOfInch before the 2.54 factor is applied, and the display helpers split an inch
 * total back into whole feet and remaining inches.
 */
package com.h2.models.unit.utils

import android.content.Context
import com.h2.models.unit.annotation.HeightUnit
import format.number.formatFloat
import format.number.formatInt
import format.number.formatIntPlain
import format.number.round
import app.resources.StringIds

object HeightUtils {


    fun valueOfCentimeter(value: Double, heightUnit: String, places: Int = 1): Float {
        var resultValue = value
        // Inch values are converted to centimeter before rounding
        if ("in" == HeightUnit.valueOf(heightUnit)) {
            resultValue = value * 2.54
        }
        return round(resultValue, places).toFloat()
    }

    /**
     * Convert a measurement in feet and inch to inch
     *
     * @param feet Value in feet
     * @param inch Value in inch
     * @return Value in inch
     */
    fun valueOfInch(feet: Float, inch: Float): Float {
        return feet * 12 + inch
    }

    /**
     * Convert a value in feet and inch into centimeter.
     */
    fun valueOfCentimeter(feet: Float, inch: Float, places: Int = 1): Float {
        // Feet are folded into inches first, then multiplied by 2.54 and rounded. For example, 5
        // ft 10 in becomes 70 in, which gives 177.8 cm.
        return round(valueOfInch(feet, inch) * 2.54, places).toFloat()
    }

    fun valueOfInch(centimeter: Float): Float {
        // Uses the 0.3937 factor and always rounds to one place, whatever precision the caller
        // needs. For example, 180 cm gives 70.866 before rounding.
        return round(centimeter * 0.3937, 1).toFloat()
    }

    /**
     * The callback is invoked synchronously before this returns. For example, 70 in gives feet 5
     * and inch 10. Zero or negative input gives 0 and 0f.
     */
    fun toFeetAndInch(inch: Float, onResult: (feet: Int, inch: Float) -> Unit) {
        val feet: Int
        val inchNeedConvert: Float
        if (inch > 0) {
            feet = (inch / 12).toInt()
            inchNeedConvert = inch % 12
        } else {
            feet = 0
            inchNeedConvert = 0f
        }
        onResult(feet, inchNeedConvert)
    }

    /**
     * Splits the total the same way as toFeetAndInch. For example, 70.5 in gives feet 5 and
     * remaining 10.5 in, which is then formatted to one place. A zero or negative total yields an
     * empty string, not 0'0".
     */
    fun toFeetAndInchString(inch: Float, isUseSeparator: Boolean = true): String {
        var result: String
        result = if (inch > 0) {
            val feet = (inch / 12).toInt()
            val remainingInch = inch % 12
            (if (isUseSeparator) feet.formatInt() else feet.formatIntPlain()) + "'" + remainingInch.formatFloat(1) + "\""
        } else {
            ""
        }
        return result
    }

    fun toUnitString(context: Context, @HeightUnit.Type heightUnit: String): String {
        return if (HeightUnit.isCentimeter(heightUnit)) {
            context.getString(StringIds.height_unit_cm)
        } else {
            // A non-centimeter unit gets both the feet and inch labels, joined with "&".
            context.getString(StringIds.height_unit_ft) + "&" + context.getString(StringIds.height_unit_in)
        }
    }

}
