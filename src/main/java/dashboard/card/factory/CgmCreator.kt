/*
 * Builds the single CGM dashboard card in three ways. createCard uses locally stored daily data,
 * createPlaceholder uses only remote settings, and fetchCards requests daily data for a recent
 * date. All three run through execute, which looks up whether a CGM is connected and the last date
 * with data, then runs the given block and passes its DashboardState to onResult. When daily data
 * is missing or empty, the card falls back to a settings-only CGM dashboard. Every path puts the
 * unfiltered lastDateWithData on the card, and only the date used for the data lookup is limited
 * by the two-week check.
 */
package dashboard.card.factory

import app.cgm.repository.CgmRepository
import app.chart.CGMUtils
import app.connect.repository.WearableRepository
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.overview.Dashboard
import glucose.settings.CgmSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class CgmCreator(
    private val cgmRepository: CgmRepository,
    private val connectRepository: WearableRepository,
    ) : DataCreator() {

    /**
     * Bundles the two lookups done in execute so that each builder block receives them as one
     * value.
     */
    private data class CommonData(
        val isConnected: Boolean,
        val lastDateWithData: Date?,
    )

    /**
     * The unit, entries and target range all come from the daily data, so no settings are needed
     * on this path.
     */
    private fun createDashboardFromData(
        dailyData: DailyData,
        isConnected: Boolean,
        lastDateWithData: Date?,
    ): Dashboard {
        return Dashboard.CGM(
            glucoseUnit = dailyData.continuousGlucose.unit,
            entries = dailyData.continuousGlucose.entries,
            targetRange = dailyData.timeInRange.targetRange,
            isConnected = isConnected,
            lastDateWithData = lastDateWithData,
        )
    }

    /**
     * Only the unit, connection flag and date are set, so entries and target range keep whatever
     * defaults Dashboard.CGM declares.
     */
    private fun createDashboardFromSettings(
        settings: CgmSettings?,
        userSettings: UserSettings,
        isConnected: Boolean,
        lastDateWithData: Date?,
    ): Dashboard {
        // Falls back to the user's glucose unit when no CGM settings are available
        val unit = settings?.unit ?: userSettings.glucoseUnit
        return Dashboard.CGM(
            glucoseUnit = unit,
            isConnected = isConnected,
            lastDateWithData = lastDateWithData,
        )
    }

    // Loads the connection state and the last date with data, then hands them to the card builder
    private fun execute(
        onResult: (DashboardState) -> Unit,
        block: suspend (CommonData) -> DashboardState,
    ) {
        // Each call launches a new coroutine on the main dispatcher, so execute returns before the
        // result exists, and onResult runs only after both lookups and the block have finished, in
        // that order.
        CoroutineScope(Dispatchers.Main).launch {
            val isConnected = connectRepository.hasCGMConnected()
            // Takes the last entry of the dates list, and this is null if the response, its dates
            // or the list itself is null or empty.
            val date = cgmRepository.getDatesWithData()?.dates?.lastOrNull()
            onResult(block(CommonData(isConnected, date)))
        }
    }

    private fun validateRecentDate(lastDateWithData: Date?): Date? {
        val now = System.currentTimeMillis()
        // Returns the date only when CGMUtils.isWithinTwoWeeks accepts it against the current
        // time, and null otherwise, so stale dates never reach a data lookup.
        return if (CGMUtils.isWithinTwoWeeks(lastDateWithData, now)) lastDateWithData else null
    }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        execute(onResult) { common ->
            val date = validateRecentDate(common.lastDateWithData)
            // With no recent date, no local lookup is made and data stays null, which sends the
            // next step to the settings fallback.
            val data = date?.let { cgmRepository.getDailyDataFromLocal(it) }
            // Null data and data that reports isEmpty are treated the same way, and both produce a
            // settings-only card from local settings.
            val state = if (data == null || data.isEmpty()) {
                val settings = cgmRepository.getSettingsFromLocal()
                DashboardState.Show(listOf(createDashboardFromSettings(settings, cardParameter.userSettings, common.isConnected, common.lastDateWithData)))
            } else {
                DashboardState.Show(listOf(createDashboardFromData(data, common.isConnected, common.lastDateWithData)))
            }
            state
        }
    }

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        // The placeholder never reads daily data, so it always shows a settings-based card even
        // when data exists.
        execute(onResult) { common ->
            val settings = cgmRepository.getSettingsFromRemote()
            DashboardState.Show(
                listOf(createDashboardFromSettings(settings, cardParameter.userSettings, common.isConnected, common.lastDateWithData)),
            )
        }
    }

    override fun fetchCards(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        execute(onResult) { common ->
            val settings = cgmRepository.getSettingsFromRemote()
            // If the last date is stale or missing, data for the current date is requested
            // instead, but the card still shows the original lastDateWithData.
            val recentDate = validateRecentDate(common.lastDateWithData) ?: Date()
            // Only the first component of the returned pair is used, and the second is discarded.
            val (dailyData, _) = cgmRepository.getDailyData(recentDate)
            val dashboard = if (dailyData == null || dailyData.isEmpty()) {
                createDashboardFromSettings(settings, cardParameter.userSettings, common.isConnected, common.lastDateWithData)
            } else {
                createDashboardFromData(dailyData, common.isConnected, common.lastDateWithData)
            }
            DashboardState.Show(listOf(dashboard))
        }
    }
}
