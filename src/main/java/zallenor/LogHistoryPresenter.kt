/*
 * Builds the titration log history screen: a calendar of months from the plan start, plus, in some
 * cases, cards reporting too few fasting blood glucose (FBG) or insulin log days. start loads the
 * active plan, then the log history, on the IO dispatcher, and finally updates the view on Main.
 * loadDailyEntries stores the received history in logHistory, and start reads that field right
 * afterwards, so the history must be loaded before the cards are built. The cards are built only
 * when the device is online and the plan's recommended dose has an insufficient data reason.
 */
package zallenor

import app.calendar2.CalendarBuilder
import app.datetime.setStartOfDay
import app.diary.titration.TitrationPlan
import calendar.items.CalendarItem
import calendar.items.SpacerLogItem
import com.h2.models.titration.InsufficientCardData
import com.h2.models.titration.LogHistory
import com.h2.models.titration.annotation.RecommendDoseReasonType
import app.files3.NetworkMonitor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retry.TitrationRepository
import contract.LogHistoryView
import contract.LogHistoryContract
import java.util.Calendar
import java.util.Date

class LogHistoryPresenter(
    private val repository: TitrationRepository,
    private val view: LogHistoryView
) : LogHistoryContract {

    /**
     * Written by the getLogHistory callback inside loadDailyEntries. Null until that callback has
     * run.
     */
    private var logHistory: LogHistory? = null

    private fun buildInsufficientCards(
        activePlan: TitrationPlan.ActivePlan,
        logHistory: LogHistory
    ): Pair<InsufficientCardData?, InsufficientCardData?> {
        // Falls back to the current time when the plan has no reminder date.
        val today = activePlan.reminderDate ?: Date()
        val observationDays = activePlan.observationPeriod

        val fbgCard = buildFbgInsufficientCard(
            todayStartDate = today,
            observationPeriod = observationDays,
            minimumFBGDays = activePlan.minimumFbgDays,
            datesWithFBGLogged = logHistory.datesWithFBGLogged
        )
        val insulinCard = buildInsulinInsufficientCard(
            todayStartDate = today,
            observationPeriod = observationDays,
            minimumInsulinDays = activePlan.minimumInsulinDays,
            datesWithInsulinLogged = logHistory.datesWithInsulinLogged
        )
        return fbgCard to insulinCard
    }

    private fun buildFbgInsufficientCard(
        todayStartDate: Date,
        observationPeriod: Int,
        minimumFBGDays: Int,
        datesWithFBGLogged: List<Date>
    ): InsufficientCardData? {
        val calStart = Calendar.getInstance().apply {
            time = todayStartDate
            // The FBG window is observationPeriod days ending today. With today on the 10th and a
            // period of 3, it runs from the start of the 8th to the start of the 10th.
            add(Calendar.DAY_OF_MONTH, -(observationPeriod - 1))
            setStartOfDay()
        }
        val startDate = calStart.time

        val calEnd = Calendar.getInstance().apply {
            time = todayStartDate
            setStartOfDay()
        }
        val endDate = calEnd.time

        // Both bounds are inclusive and fall at the start of their day.
        val loggedInWindow = datesWithFBGLogged.filter { it >= startDate && it <= endDate }

        val distinctDays = loggedInWindow.size

        // Compares the number of logged dates in the window with the minimum. With a minimum of 3
        // and 1 date, the card reports 2 missing days. With 3 or more dates, it returns null and
        // no card is shown.
        return if (distinctDays < minimumFBGDays) {
            InsufficientCardData(
                startDate = startDate,
                endDate = endDate,
                observationPeriod = observationPeriod,
                minimumDays = minimumFBGDays,
                missingDays = minimumFBGDays - distinctDays
            )
        } else null
    }

    private fun buildInsulinInsufficientCard(
        todayStartDate: Date,
        observationPeriod: Int,
        minimumInsulinDays: Int,
        datesWithInsulinLogged: List<Date>
    ): InsufficientCardData? {
        val calStart = Calendar.getInstance().apply {
            time = todayStartDate
            // The insulin window ends yesterday. With today on the 10th and a period of 3, it runs
            // from the start of the 7th to the start of the 9th.
            add(Calendar.DAY_OF_MONTH, -observationPeriod)
            setStartOfDay()
        }
        val startDate = calStart.time

        val calEnd = Calendar.getInstance().apply {
            time = todayStartDate
            add(Calendar.DAY_OF_MONTH, -1)
            setStartOfDay()
        }
        val endDate = calEnd.time

        val loggedInWindow = datesWithInsulinLogged.filter { it >= startDate && it <= endDate }

        val distinctDays = loggedInWindow.size

        // Same rule as the FBG card: missingDays is the minimum minus the count, and null when the
        // minimum is met.
        return if (distinctDays < minimumInsulinDays) {
            InsufficientCardData(
                startDate = startDate,
                endDate = endDate,
                observationPeriod = observationPeriod,
                minimumDays = minimumInsulinDays,
                missingDays = minimumInsulinDays - distinctDays
            )
        } else null
    }

    /**
     * Turns the callback-based repository call into a suspend call. The result is the calendar
     * months starting at startDate, followed by one trailing spacer item.
     */
    private suspend fun loadDailyEntries(startDate: Date): List<CalendarItem> =
        suspendCoroutine { continuation ->
            val callback: (LogHistory) -> Unit = {
                logHistory = it
                val items = mutableListOf<CalendarItem>()
                items.addAll(CalendarBuilder.buildCalendarMonths(startDate, it))
                items.add(SpacerLogItem())
                continuation.resume(items)
            }
            repository.getLogHistory(callback)
        }

    /**
     * Resumes with null unless the plan's state is "active" and it is an ActivePlan.
     */
    private suspend fun loadActivePlan(): TitrationPlan.ActivePlan? =
        suspendCoroutine { continuation ->
            val received: (TitrationPlan?) -> Unit = {
                continuation.resume(if (it?.state == "active") it as? TitrationPlan.ActivePlan else null)
            }
            repository.getPlanOrLoad(onPlanReceived = received)
        }

    /**
     * Check reason type for Insufficient card.
     *
     * @param reasonType reason type of the recommended dose.
     * @return true if the reason is insufficient FBG data or insufficient dose data.
     */
    private fun isInsufficientDataReason(@RecommendDoseReasonType.Type reasonType: String?): Boolean =
        reasonType == "insufficient_data_of_fbg" ||
            reasonType == "insufficient_data_of_dose"

    override fun start() {
        view.showLoading()
        view.showDayLabels(CalendarBuilder.buildWeekdayHeaders())
        CoroutineScope(Dispatchers.IO).launch {
            // Without an active plan, the coroutine ends without any further view calls.
            loadActivePlan()?.let { activePlan ->
                val startDate = activePlan.planStartDate
                val entries = loadDailyEntries(startDate)

                var insufficientCardsData: Pair<InsufficientCardData?, InsufficientCardData?>? = null
                logHistory?.let {
                    // The logHistory check relies on loadDailyEntries having already set the
                    // field.
                    if (NetworkMonitor.instance.isConnected && isInsufficientDataReason(activePlan.recommendedDose.reasonType)) {
                        insufficientCardsData = buildInsufficientCards(activePlan, it)
                    }
                }

                withContext(Dispatchers.Main) {
                    // Skips all view updates if the view is no longer active once loading
                    // finishes.
                    if (view.isActive()) {
                        insufficientCardsData?.let {
                            view.showInsufficientData(it)
                        }
                        view.showEntries(entries)
                        view.hideLoading()
                    }
                }
            }
        }
    }
}
