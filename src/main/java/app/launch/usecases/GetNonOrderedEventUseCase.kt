/*
 * Chooses exactly one home-screen action per call by testing promotion, hint and reminder
 * conditions in a fixed priority and returning the first that holds, with HideNordaLiaAction as
 * the fallback. Conditions read settings, the local diary repository, remote config, subscription
 * state and the lock-screen store from AppServices, plus an injected nudge resolver between the
 * two groups of checks. The isFirstLaunch field is shared across calls on one instance: new
 * registration or returning the diary, food AI or bolus promotion clears it, so those promotions
 * can appear at most once per instance.
 */
package app.launch.usecases

import app.di3.AppServices
import app.launch.HomeAction
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import diary.nordalia.NordaLiaService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class GetNonOrderedEventUseCase(
    mainDataContainer: AppServices,
    private val canShowRatingDialogUseCase: NudgeResolver,
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    private val diaryPreferences = mainDataContainer.appSettings
    private val diaryRepository = mainDataContainer.diaryLocalRepository
    private val eventStore = mainDataContainer.lockScreen
    private val userPreferences = mainDataContainer.userStore
    private val settingsStore = mainDataContainer.remoteConfig
    private val userStatus = mainDataContainer.subscriptionClient
    private val deepLinkState = NordaLiaService(mainDataContainer.authClient)

    /**
     * Starts true for each instance, and the diary, food AI and bolus checks all require it.
     */
    private var isFirstLaunch = true

    private suspend fun canShowBolusCalculatorPromotedView(): Boolean {
        // The remote flag is checked first, so the availability use case is never invoked while
        // the feature is switched off.
        if (!settingsStore.isBolusCalculatorPromotedViewJp) {
            return false
        }
        val canShowPromoted = checkBolusCalculatorAvailableUseCase(Date())
                && !userStatus.isShownBolusCalculatorPromoted
        // isFirstLaunch is tested last, so the availability check still runs on later calls even
        // though the result will be false.
        return canShowPromoted && isFirstLaunch
    }

    private suspend fun canShowDiaryPromotedView(): Boolean {
        if (!isFirstLaunch || !diaryPreferences.isNewlyCreated()) {
            return false
        }

        val diaryCount = diaryRepository.getDiaryCount(3)
        // Only one or two diaries qualify: a count of 0, or 3 and above, hides the promotion.
        return diaryCount in 1..2
    }

    private fun canShowRatingPromotion(): Boolean {
        return settingsStore.isLlmFoodAiPromotedViewEnabled
                && !userStatus.isShownLlmFoodAiModalWindow
                && isFirstLaunch
    }

    /**
     * A positive stored pre-meal record id signals a pending reminder; 0 or a negative id means
     * none.
     */
    private fun hasEventsRecorded() = eventStore.preMealRecordId > 0L

    /**
     * Either page flag is enough, but the hint must also be valid and present; validity is checked
     * before the hint is fetched.
     */
    private fun canShowOnPage(
        isOnDashboardPage: Boolean,
        isOnDiaryPage: Boolean
    ) = (isOnDashboardPage || isOnDiaryPage)
            && deepLinkState.isActiveHintValid()
            && deepLinkState.getActiveHint() != null

    /**
     * Both parts must hold: for example, with background sync off, a launch count of 6 gives false
     * and 7 gives true.
     */
    private fun isTenureSufficient() = !userPreferences.getBackgroundSyncEnabled() && userPreferences.getLaunchCount() >= 7

    suspend operator fun invoke(
        isOnDashboardPage: Boolean,
        isOnDiaryPage: Boolean,
        isNewRegister: Boolean
    ): HomeAction {
        // Clearing the flag before any check means a newly registered user skips the diary, food
        // AI and bolus promotions on this call and on every later one.
        if (isNewRegister) {
            // 新規登録フラグが立っている場合は、ここで初回フラグをfalse
            isFirstLaunch = false
        }

        return withContext(dispatcher) {
            when {
                canShowDiaryPromotedView() -> {
                    isFirstLaunch = false
                    return@withContext HomeAction.DiaryPromotedAction
                }

                canShowOnPage(isOnDashboardPage, isOnDiaryPage) -> {
                    return@withContext HomeAction.ShowNordaLiaAction
                }

                canShowRatingPromotion() -> {
                    isFirstLaunch = false
                    return@withContext HomeAction.FoodAIModalAction
                }

                hasEventsRecorded() -> {
                    // The id is read through getAndClearPreMealRecordId; once the stored id is no
                    // longer positive, later calls fall through to the next checks.
                    return@withContext HomeAction.PreMealReminderAction(eventStore.getAndClearPreMealRecordId())
                }
            }

            // A non-null nudge ends evaluation here, ranking below the first group of checks and
            // above the widget and bolus promotions; null continues.
            canShowRatingDialogUseCase.buildNudge()?.let { nudge -> return@withContext nudge }

            when {
                isTenureSufficient() -> {
                    return@withContext HomeAction.TodayDiaryWidgetPromotionAction
                }

                // The bolus promotion is offered only after every earlier check has failed, and
                // returning it clears isFirstLaunch.
                canShowBolusCalculatorPromotedView() -> {
                    isFirstLaunch = false
                    return@withContext HomeAction.BolusCalculatorPromotedAction
                }

                else -> return@withContext HomeAction.HideNordaLiaAction
            }
        }
    }
}
