/*
 * Builds the CGM card from a friend's data in one coroutine on the main dispatcher. It fetches the
 * friend's CGM dates, keeps the last one only if it is within two weeks, and requests daily data
 * for that date or for now. It then reports either a full card or an empty one carrying only the
 * unit. Unlike CgmCreator, no connection flag is set, and the date shown is the filtered one,
 * which is null when the last date is stale.
 */
package dashboard.card.factory

import app.chart.CGMUtils
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.overview.Dashboard
import com.h2.diary.data.repository.FriendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class CgmFriendCreator(
    private val friendRepository: FriendRepository,
) : CardHandler() {

    private fun createDashboardFromData(
        dailyData: DailyData,
        lastDateWithData: Date?,
    ): Dashboard {
        return Dashboard.CGM(
            glucoseUnit = dailyData.continuousGlucose.unit,
            entries = dailyData.continuousGlucose.entries,
            targetRange = dailyData.timeInRange.targetRange,
            lastDateWithData = lastDateWithData,
        )
    }

    /**
     * An empty card carries only the unit and date, with no entries or target range.
     */
    private fun createEmptyDashboard(
        unit: Int,
        lastDateWithData: Date?,
    ): Dashboard {
        return Dashboard.CGM(
            glucoseUnit = unit,
            lastDateWithData = lastDateWithData,
        )
    }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val datesWithData = friendRepository.getCGMDatesWithData()
            // Only a recent date counts; otherwise today's data is requested
            val lastDateWithData = datesWithData.dates.lastOrNull()
                ?.takeIf { CGMUtils.isWithinTwoWeeks(it) }
            val date = lastDateWithData ?: Date()
            // Only the daily data is used from the returned pair, and it is read without a null
            // check.
            val (data, _) = friendRepository.getCGMDailyData(date)

            // Even when the data is empty, its unit is still read, so the empty card keeps the
            // unit reported for that day.
            val dashboard = if (data.isEmpty()) {
                createEmptyDashboard(data.continuousGlucose.unit, lastDateWithData)
            } else {
                createDashboardFromData(data, lastDateWithData)
            }
            onResult(DashboardState.Show(listOf(dashboard)))
        }
    }
}
