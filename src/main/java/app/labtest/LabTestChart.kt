/*
 * Reduces lab test records to chart points, at most one per calendar month, newest first; the
 * feet-and-inch variant reuses that result and only rewrites each display string.
 */
package app.labtest

import app.datetime.setStartOfDay
import com.h2.models.unit.utils.HeightUtils
import app.files3.DoubleParser
import java.util.Calendar

fun List<LabTestDetails>.toChartData(
    preferUnit: String,
    decimalPlaces: Int
): List<LabTestChartData> {
    val filteredDateSet = mutableSetOf<Long>()
    val calendar = Calendar.getInstance()
    // Descending order makes the first record seen in each month the newest one, so later records
    // from that month are dropped.
    val sortedList = sortedByDescending { it.diagnosedAt.time }
    val uniqueDateEntries = arrayListOf<LabTestDetails>()
    // Keep only the newest entry per month, skipping values outside [0, 100000)
    sortedList.onEach { details ->
        calendar.timeInMillis = details.diagnosedAt.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.setStartOfDay()
        (details.value?.let { DoubleParser.parseDouble(it) } ?: -1.0).let {
            if (!filteredDateSet.contains(calendar.timeInMillis) && !(it < 0.0) && !(it >= 100_000.0)) {
                filteredDateSet.add(calendar.timeInMillis)
                uniqueDateEntries.add(details)
            }
        }
    }
    return uniqueDateEntries.map {
        LabTestChartData(
            it.diagnosedAt.time,
            it.value?.let { v -> DoubleParser.parseDouble(v) } ?: 0.0,
            it.value
                .orEmpty(),
            decimalPlaces,
            preferUnit,
            it.isValueNormal
        )
    }
}

/**
 * The timestamp, numeric value and unit stay as computed; only stringValue becomes the
 * feet-and-inch text from HeightUtils.
 */
fun List<LabTestDetails>.toFeetInchChartData(preferUnit: String, decimalPlaces: Int) =
    toChartData(preferUnit, decimalPlaces).map { item ->
        item.copy(stringValue = HeightUtils.toFeetAndInchString(item.doubleValue.toFloat()))
    }
