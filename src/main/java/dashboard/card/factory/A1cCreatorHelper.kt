/*
 * Turns lab results into A1cInfo values and builds a single A1C dashboard card from them.
 * createInfos parses each result's value into a float. buildCard keeps only records from the past
 * 365 days and grades each one with StateCalculator against the range type. It then takes the
 * newest grade and its change from the previous one, and reports everything as one
 * DashboardState.Show.
 */
package dashboard.card.factory

import app.chart.StateCalculator
import app.dashboard.DashboardState
import app.lab.data.LabDataRangeType
import app.labtest.LabTestDetails
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.overview.Dashboard
import format.number.NumberFormatter
import java.util.Calendar
import java.util.Date

class A1cCreatorHelper {
    data class A1cInfo(
        val value: Float,
        val unit: String,
        val recordedDate: Date?
    )

    fun createInfos(
        list: List<LabTestDetails>,
        unit: String
    ) = list.map {
        A1cInfo(
            value = NumberFormatter.parseFloat(it.value, 1.0f),
            unit = unit,
            recordedDate = it.diagnosedAt
        )
    }

    fun buildCard(
        a1cs: List<A1cInfo>,
        a1cUnit: String,
        rangeType: LabDataRangeType,
        onResult: (DashboardState) -> Unit
    ) {
        val stateCalculator = StateCalculator()

        val calendar = Calendar.getInstance()
        // The window starts 365 days before now; a record must fall strictly after this moment to
        // count.
        calendar.add(Calendar.DAY_OF_MONTH, -365);

        val minDate = calendar.time

        // The list is reversed, and the last element of labs is then read as the newest record,
        // which holds when a1cs arrives newest first.
        val labs: List<Pair<Date, StateValue>> = a1cs.reversed().mapNotNull {
            val recordedAt = it.recordedDate

            // Records with no date are dropped along with the old ones.
            if (recordedAt != null && recordedAt.after(minDate)) {
                recordedAt to stateCalculator.evaluateRange(
                    value = it.value,
                    unit = it.unit,
                    rangeType = rangeType
                )
            } else {
                null
            }
        }

        val latestA1C = if (labs.isNotEmpty()) {
            val recordedAt = labs.last().first
            val latestA1cValue = labs.last().second
            // With earlier 6.8 and latest 7.2, compare is 7.2 − 6.8 = 0.4; a single record gives
            // null.
            val difference = if (labs.size >= 2) {
                labs.last().second.value - labs[labs.size - 2].second.value
            } else {
                null
            }

            // The unit comes from the first info, falling back to the parameter when the list is
            // empty.
            val unit = a1cs.firstOrNull()?.unit ?: a1cUnit

            Dashboard.A1C(
                unit = unit,
                lastRecordTime = recordedAt,
                lastValue = latestA1cValue,
                compare = difference,
                a1cList = labs
            )
        } else {
            // When no record falls within the year, the card carries only the unit.
            Dashboard.A1C(
                unit = a1cUnit
            )
        }

        onResult.invoke(DashboardState.Show(listOf(latestA1C)))
    }

    companion object
}
