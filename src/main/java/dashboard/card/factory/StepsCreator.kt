/*
 * Builds today's steps card for the dashboard and delivers it through callbacks as a
 * DashboardState.Show wrapping one Dashboard.Steps model. createPlaceholder answers at once with a
 * zero-step model, and createCard reads today's count from local storage inside a main-dispatcher
 * coroutine. fetchCards first loads the wearable status list. A connected exercise wearable, or a
 * positive share-eligibility check, leads to a server fetch for today's range; otherwise the card
 * is marked disconnected. A failed wearable or steps request gives a model flagged as a server
 * error.
 */
package dashboard.card.factory

import app.cgm.repository.StepsRepository
import app.connect.repository.WearableRepository
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.dashboard.usecase.ShareEligibility
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.settings2.TargetRange
import app.wearable.Wearable
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.steps.Steps
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StepsCreator(
    private val stepsRepository: StepsRepository,
    private val connectRepository: WearableRepository,
    private val stepsConnection: ShareEligibility,
) : DataCreator() {

    override fun createCard(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // The coroutine is needed because getTodayStepsFromLocal suspends; onResult is then
        // invoked on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            onResult(DashboardState.Show(getTodayStepsFromLocal(cardParameter.userSettings.targetRange)))
        }
    }

    override fun createPlaceholder(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // Synchronous: the defaults give a connected, error-free card with 0 steps and the user's
        // target.
        val placeholderData = createStepsModel(cardParameter.userSettings.targetRange)
        onResult(DashboardState.Show(listOf(placeholderData)))
    }

    override fun fetchCards(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // If the wearable list cannot be loaded, no step request is made and the card reports a
        // server error.
        checkWearableExercise(
            onSuccess = { isExercise ->
                refreshOrFetch(cardParameter, onResult, isExercise)
            },
            onFail = {
                fallbackSteps(cardParameter, onResult)
            }
        )
    }

    /**
     * The defaults describe a healthy, connected card with zero steps, so each caller overrides
     * only what differs; targetSteps is null when no target range is set.
     */
    private fun createStepsModel(
        targetRange: TargetRange?,
        isConnected: Boolean = true,
        isServerError: Boolean = false,
        todaySteps: Int = 0
    ): Dashboard.Steps {
        return Dashboard.Steps(
            isServerError = isServerError,
            isDeviceConnected = isConnected,
            todaySteps = todaySteps,
            targetSteps = targetRange?.dailySteps
        )
    }

    private fun checkWearableExercise(onSuccess: (Boolean) -> Unit, onFail: () -> Unit) {
        connectRepository.observeWearableStatusListFromServer(
            onSuccess = { list -> handleWearableList(onSuccess, list) },
            onFail = onFail
        )
    }

    // Reports whether any wearable of the "exercise" category is connected.
    private fun handleWearableList(function: (Boolean) -> Unit, list: List<Wearable>) {
        // Matching is by exact string, so a category spelled with other letter case is not
        // counted.
        val exerciseList = list.filter { wearable ->
            wearable.category == "exercise"
        }
        var isExercise = false
        // Folds the connection flags with OR: for two exercise wearables with one connected the
        // result is true; an empty list leaves it false.
        exerciseList.forEach { wearable ->
            isExercise = isExercise.or(wearable.isConnected)
        }
        function(isExercise)
    }

    /**
     * Both bounds come from fresh Calendar instances, so the range follows the device's current
     * date and default time zone.
     */
    private fun getTodayDateRange(): Pair<Date, Date> {
        val startCalendar = Calendar.getInstance()
        startCalendar.setStartOfDay()
        val endCalendar = Calendar.getInstance()
        endCalendar.setEndOfDay()
        val startDate = startCalendar.time
        val endDate = endCalendar.time
        return Pair(startDate, endDate)
    }

    private suspend fun getTodayStepsFromLocal(
        targetRange: TargetRange?
    ): List<Dashboard> {
        val dateRange = getTodayDateRange()
        val listData = stepsRepository.getStepsFromLocal(
            startDate = dateRange.first,
            endDate = dateRange.second,
            isDailyFormat = true
        )
        // With the daily format the first entry is taken as today's total; an empty result shows 0
        // steps.
        val firstItem = listData.firstOrNull()
        val model = createStepsModel(targetRange = targetRange, todaySteps = firstItem?.value ?: 0)
        return listOf(model)
    }

    private fun fetchStepsForRange(
        targetRange: TargetRange?,
        onResult: (DashboardState) -> Unit
    ) {
        val dateRange = getTodayDateRange()
        stepsRepository.getStepsFromServer(
            startDate = dateRange.first,
            endDate = dateRange.second,
            isDailyFormat = true,
            onSuccess = { dailyStepsList ->
                buildDailyStepsResult(targetRange, onResult, dailyStepsList)
            },
            onFail = { errorCode: Int, message: String ->
                buildStepsFallback(targetRange, onResult, errorCode, message)
            }
        )
    }

    private fun buildDailyStepsResult(
        targetRange: TargetRange?,
        function: (DashboardState) -> Unit,
        dailyStepsList: List<Steps>,
    ) {
        // Same rule as the local read: first daily entry, or 0 when the server returns none.
        val firstItem = dailyStepsList.firstOrNull()
        val model = createStepsModel(targetRange, todaySteps = firstItem?.value ?: 0)
        function(DashboardState.Show(listOf(model)))
    }

    private fun buildStepsFallback(
        targetRange: TargetRange?,
        function: (DashboardState) -> Unit,
        errorCode: Int,
        message: String,
    ) {
        // The error code and message are not put into the model; the card shows the error flag
        // with 0 steps.
        val model = createStepsModel(targetRange, isServerError = true)
        function(DashboardState.Show(listOf(model)))
    }

    // With a connected exercise wearable the steps are fetched directly;
    // otherwise they are fetched only when the steps connection allows it.
    private fun refreshOrFetch(
        cardParameter: CardParameter,
        function: (DashboardState) -> Unit,
        isExercise: Boolean,
    ) {
        if (isExercise) {
            fetchStepsForRange(cardParameter.userSettings.targetRange, function)
        } else {
            // The eligibility check runs inside a coroutine, so this branch answers asynchronously
            // even when no server fetch follows.
            CoroutineScope(Dispatchers.Main).launch {
                if (stepsConnection.isStepsConnected()) {
                    fetchStepsForRange(cardParameter.userSettings.targetRange, function)
                } else {
                    val model =
                        createStepsModel(cardParameter.userSettings.targetRange, isConnected = false)
                    function(DashboardState.Show(listOf(model)))
                }
            }
        }
    }

    private fun fallbackSteps(cardParameter: CardParameter, function: (DashboardState) -> Unit) {
        // Same model as buildStepsFallback, used when the wearable list request fails.
        val model = createStepsModel(cardParameter.userSettings.targetRange, isServerError = true)
        val adapterList = listOf<Dashboard>(model)
        function(DashboardState.Show(adapterList))
    }


}
