/*
 * Adjusts insulin and measurement values: flags small doses closely followed by another record as
 * priming, converts glucose with unit-dependent rounding, and converts weight between kg and lbs.
 */
package app.hardware

import app.math.DoubleToIntRounder
import h2.com.basemodule.sync.data.model.Insulin
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

object InsulinUtils {
    // Rounds to one decimal place; reference number 19 rounds half down, all others half up.
    private fun roundValue(value: Double, referNumber: Long): Float {
        return if (19L == referNumber) {
            BigDecimal(value).setScale(1, RoundingMode.HALF_DOWN).toFloat()
        } else {
            BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toFloat()
        }
    }

    /**
     * In date order, a record valued above 0 and at most 2 is marked priming when the next record
     * is at most 5 minutes later; for example, 1.5 at 10:00 followed by 8 at 10:03 flags the 1.5.
     */
    fun markPriming(insulinList: MutableList<Insulin>) {
        val sortedList = insulinList.sortedWith(InsulinDateComparator())
        val pumpList = sortedList.filter { it.value > 0f && it.value <= 2 }
        for (item in pumpList) {
            val baseIndex = sortedList.indexOf(item)
            val insulin = sortedList.getOrNull(baseIndex + 1)
            if (insulin != null) {
                if ((insulin.date.time - item.date.time) <= TimeUnit.MINUTES.toMillis(5L)) {
                    insulinList[insulinList.indexOf(item)].isPriming = true
                }
            }
        }
    }

    fun convertGlucose(referNumber: Long, recordUnit: Int, value: Float): Float {
        // Unit 1 multiplies by 18.0182 and rounds to one decimal before DoubleToIntRounder, so 5.5
        // gives 99.1; other units are only rounded.
        return if (1 == recordUnit) DoubleToIntRounder.roundToInt(roundValue(value * 18.0182, referNumber)).toFloat()
        else roundValue(value.toDouble(), referNumber)
    }

    fun convertUnits(diaryUnit: Int, meterUnit: Int, value: Float): Float {
        // An unknown diaryUnit returns value unchanged; 70 with diaryUnit 1 and meterUnit 0 gives
        // about 154.32.
        if (diaryUnit != meterUnit) {
            val conversionFactor: Double
            when (diaryUnit) {
                1 -> conversionFactor = 2.20462262   // kg to lbs [1kg = 2.20462262lbs]
                0 -> conversionFactor = 0.45359237    // lbs to kg [1lbs = 0.45359237kg]
                else -> return value
            }

            return (value * conversionFactor).toFloat()
        }
        return value
    }
}
