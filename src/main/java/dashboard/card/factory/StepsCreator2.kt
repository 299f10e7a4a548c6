/*
 * Builds the steps card from a friend's step data for the current day using callbacks rather than
 * coroutines. createCard calls loadSteps, which asks the repository for daily-format steps between
 * the start and end of today and routes success or failure to the matching callback. Success
 * reports a card with the first entry's value, and failure reports the same card shape with the
 * server error flag set and zero steps. Both paths mark the device as connected and take the step
 * target from the user's target range.
 */
package dashboard.card.factory

import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.settings2.TargetRange
import com.h2.dashboard.model.overview.Dashboard
import com.h2.diary.data.repository.FriendRepository
import java.util.Calendar
import java.util.Date

class StepsCreator2(
    private val friendRepository: FriendRepository,
) : CardHandler() {

    /**
     * Reports a normal card with the device marked connected and no server error.
     */
    private fun reportSteps(cardParameter: CardParameter, onResult: (DashboardState) -> Unit, todaySteps: Int) {
        val steps = createSteps(cardParameter.userSettings.targetRange, true, false, todaySteps)
        onResult(DashboardState.Show(listOf(steps)))
    }

    private fun reportServerError(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // A failed load still shows a card, with zero steps and the server error flag set, rather
        // than reporting no state.
        val steps = createSteps(cardParameter.userSettings.targetRange, true, true, 0)
        onResult(DashboardState.Show(listOf(steps)))
    }

    private fun createSteps(
        targetRange: TargetRange?,
        isConnected: Boolean,
        isServerError: Boolean,
        todaySteps: Int,
    ): Dashboard.Steps {
        // targetSteps is null whenever the user settings hold no target range.
        return Dashboard.Steps(
            isServerError = isServerError,
            isDeviceConnected = isConnected,
            todaySteps = todaySteps,
            targetSteps = targetRange?.dailySteps,
        )
    }

    private fun loadSteps(
        onSuccess: (Int) -> Unit,
        onFail: () -> Unit,
    ) {
        val (start, end) = getTodayRange()
        friendRepository.getStepsListByDate(
            startDate = start,
            endDate = end,
            isDailyFormat = true,
            onSuccess = { onStepsLoaded(onSuccess, it) },
            onFail = { invokeFailure(onFail) },
        )
    }

    private fun onStepsLoaded(onSuccess: (Int) -> Unit, dailyStepsList: List<com.h2.dashboard.model.steps.Steps>) {
        // Only the first list entry is read, and an empty list or a null value gives 0 steps.
        val todaySteps = dailyStepsList.firstOrNull()?.value ?: 0
        onSuccess(todaySteps)
    }

    private fun invokeFailure(onFail: () -> Unit) {
        onFail()
    }

    private fun getTodayRange(): Pair<Date, Date> {
        // Two separate Calendar instances are used because each is changed in place by
        // setStartOfDay or setEndOfDay before its time is read.
        val start = Calendar.getInstance()
        start.setStartOfDay()
        val from = start.time

        val end = Calendar.getInstance()
        end.setEndOfDay()
        val to = end.time
        return from to to
    }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit,
    ) {
        // The result arrives only through one of these callbacks, whenever the repository invokes
        // onSuccess or onFail.
        loadSteps(
            onSuccess = { reportSteps(cardParameter, onResult, it) },
            onFail = { reportServerError(cardParameter, onResult) },
        )
    }
}
