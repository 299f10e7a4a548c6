/*
 * Builds the self-titration dashboard card. createCard refreshes the titration plan and emits it.
 * For an active plan with FBG diary but no valid insulin dose, it also subscribes to dose updates
 * and fetches a recommended dose, rescheduling in-progress or retry responses up to
 * MAX_RETRY_COUNT times. Each final result is copied into the stored plan, re-emitted through the
 * callback kept from createCard, and logged as a view_titration_card event. resetState clears the
 * shared retry count, cached dose and listener between runs.
 */
package beltetra.card

import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.diary.titration.RecommendedDose
import app.diary.titration.TitrationPlan
import app.diary.titration.TitrationPlan.ActivePlan
import com.h2.dashboard.model.overview.Dashboard
import com.h2.models.titration.annotation.PlanState
import com.h2.models.titration.annotation.RecommendDoseReasonType
import dashboard.card.factory.CardCreator
import premium.PremiumStatus
import retry.DataListener
import retry.TitrationRepository

/**
 * 自我調藥卡片
 */
class BelteTraCard(private val titrationRepository: TitrationRepository) : CardCreator() {

    companion object {
        //重打最大次數
        private const val MAX_RETRY_COUNT = 5
    }

    /**
     * Counts rescheduled fetches in the current run; resetState sets it back to zero.
     */
    private var retryCount = 0

    /**
     * 存儲用戶輔導計畫狀態
     */
    private var state: TitrationPlan? = null

    /**
     * Kept from the latest createCard so that dose results arriving later can re-emit the card.
     */
    private var resultListener: ((DashboardState) -> Unit)? = null

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        onResult(DashboardState.Show(listOf(Dashboard.BelteTra(null))))
    }

    override fun createCard(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // Only premium users trigger retrySurvey.
        if (PremiumStatus.getState().isPremium) {
            titrationRepository.retrySurvey()
        }
        this.resultListener = onResult
        // Drops a previous run's counter, cached dose and listener before refreshing.
        resetState()
        titrationRepository.refreshPlan { plan ->
            onPlanStateChanged(plan, onResult)
        }
    }

    private fun onPlanStateChanged(plan: TitrationPlan?, onResult: (DashboardState) -> Unit) {
        this@BelteTraCard.state = plan
        // Only an active plan with FBG diary and no valid insulin dose fetches a dose; null and
        // non-active plans go to trackPlanState.
        when (plan) {
            is ActivePlan -> {
                if (plan.hasFbgDiary() || plan.hasValidInsulinDose()) {
                    if (plan.hasValidInsulinDose()) {
                        trackViewCard("not_shown_insulin_logged")
                    } else {
                        subscribeUpdates()
                        fetchRecommendation()
                    }
                } else {
                    trackViewCard("not_shown_no_fbg")
                }
            }
            else -> trackPlanState(plan?.state)
        }
        // Emitted in every branch; after fetchRecommendation the dose is already marked as
        // loading.
        onResult(DashboardState.Show(listOf(Dashboard.BelteTra(plan))))
    }

    private fun trackViewCard(displayType: String) {
        logEvent(
            "view_titration_card",
            bundleOf(
                "titration_plan_state" to "active",
                "recommended_dose_state" to displayType
            )
        )
    }

    private fun trackRecommendDoseReason(@RecommendDoseReasonType.Type reason: String?) {
        // Null or unlisted reasons count as same dose, e.g. a null reason logs
        // shown_successfully_same_dose.
        val displayType = when (reason) {
            "higher_consecutive_days" -> "shown_successfully_higher_dose"
            "higher_total_days" -> "shown_successfully_higher_dose"
            "higher_all_within_range" -> "shown_successfully_higher_dose"
            "higher_median" -> "shown_successfully_higher_dose"
            "higher_average" -> "shown_successfully_higher_dose"

            "lower_average" -> "shown_successfully_lower_dose"
            "lower_consecutive_days" -> "shown_successfully_lower_dose"
            "lower_total_days" -> "shown_successfully_lower_dose"

            "server_error" -> "shown_failed_system"
            "disconnected" -> "shown_failed_internet"
            "diary_upload_failed" -> "not_shown_upload_issue"

            "insufficient_data_of_fbg" -> "shown_failed_insufficient_fbg"
            "insufficient_data_of_dose" -> "shown_failed_insufficient_insulin"

            else -> "shown_successfully_same_dose"
        }
        trackViewCard(displayType)
    }

    private fun trackPlanState(@PlanState.Type state: String?) {
        val displayType = when (state) {
            "pending" -> "pending"
            "stopped" -> "stopped"
            else -> ""
        }
        // Null or other states send no event.
        if (displayType.isNotEmpty()) {
            logEvent(
                "view_titration_card",
                bundleOf("titration_plan_state" to displayType)
            )
        }
    }

    private fun fetchRecommendation() {
        showLoading()
        titrationRepository.fetchRecommendedDose {
            handleFetchResponse(it)
        }
    }

    private fun handleFetchResponse(it: RecommendedDose) {
        if (it.isInProgress() || ("retry" == it.status)) {
            // Example: retryCount values 0 to 4 schedule retries 1 to 5; the next such response,
            // at 5, shows a server_error failure, which is logged as shown_failed_system.
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount += 1
                titrationRepository.scheduleRecommendedDoseRetry(retryCount)
            } else {
                val retryStatus = RecommendedDose(status = "failed", reasonType = "server_error")
                showResult(retryStatus)
            }
        } else {
            showResult(it)
        }
    }

    private fun subscribeUpdates() {
        // onFinish starts a new fetch, whose response re-enters handleFetchResponse with the kept
        // retry count.
        titrationRepository.addRecommendedDoseListener(object : DataListener.RetryListener {
            override fun onData(data: RecommendedDose) {
                showResult(data)
            }

            override fun onFinish() {
                fetchRecommendation()
            }
        })
    }

    private fun resetState() {
        retryCount = 0
        titrationRepository.clearRecommendedDose()
        // Null detaches the listener, so after a shown result no updates arrive until
        // subscribeUpdates runs again.
        titrationRepository.addRecommendedDoseListener(null)
    }

    private fun showResult(result: RecommendedDose) {
        // Resetting first ends the retry cycle as soon as any result is shown.
        resetState()
        (state as? ActivePlan)?.let { plan ->
            plan.recommendedDose.copyFrom(result)
            // Clearing marked replaces the loading state; a non-active state emits and logs
            // nothing.
            plan.recommendedDose.marked = false
            resultListener?.invoke(DashboardState.Show(listOf(Dashboard.BelteTra(plan))))
            trackRecommendDoseReason(result.reasonType)
        }
    }

    private fun showLoading() {
        (state as? ActivePlan)?.let { plan ->
            plan.recommendedDose.copyFrom(RecommendedDose())
            // marked stays true until showResult copies in a result.
            plan.recommendedDose.marked = true
        }
    }
}
