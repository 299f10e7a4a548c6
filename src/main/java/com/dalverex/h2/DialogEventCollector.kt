/*
 * Turns each HomeAction it collects into a dialog, tab switch or screen launch on the activity.
 * Every branch looks up the dialog controller afresh, and the safe calls mean nothing is shown
 * while that lookup returns null. Several branches then tell the view model the prompt was shown.
 * Those calls sit outside the null check, so they run whether or not a dialog actually appeared.
 */
package com.dalverex.h2

import androidx.core.os.bundleOf
import app.diary.builder.DiaryEntryFactory
import app.launch.HomeAction
import com.h2.diary.activity.DiaryDetailActivity
import kotlinx.coroutines.flow.FlowCollector

internal class DialogEventCollector constructor(private val activity: MainActivity) :
    FlowCollector<HomeAction> {
    override suspend fun emit(value: HomeAction) {
        when (value) {
            HomeAction.DiaryPromotedAction -> {
                MainActivity.getDialogController(activity)
                    ?.showBeginnerHint()
            }
            HomeAction.FoodAIModalAction -> {
                MainActivity.getDialogController(activity)
                    ?.showFreeTrialPrompt(activity.supportFragmentManager) {
                        // Runs only when the free trial prompt's action fires, and opens the diary
                        // entry panel with true.
                        activity.openDiaryEntryPanel(true)
                    }
                MainActivity.getViewModelFor(activity)
                    .onFoodAiShown()
            }
            HomeAction.BolusCalculatorPromotedAction -> {
                MainActivity.getDialogController(activity)
                    ?.showFreeTrialFragment(activity.supportFragmentManager) {
                        // The follow-up switches to tab 4 and passes true under the key
                        // argument_is_show_bolus_calculator_goal_hint in the tab's arguments
                        // bundle.
                        MainActivity.getTabControllerFor(activity)
                            ?.showTab(
                                4,
                                bundleOf("argument_is_show_bolus_calculator_goal_hint" to true)
                            )
                    }
                MainActivity.getViewModelFor(activity)
                    .onBolusShown()
            }
            is HomeAction.PreMealReminderAction -> {
                MainActivity.getDialogController(activity)
                    ?.showEditDiaryPrompt(activity) {
                        // Opens the diary detail screen with an edit model built from this
                        // reminder's recordId, the other builder arguments being fixed.
                        DiaryDetailActivity.start(
                            activity,
                            DiaryEntryFactory.buildEditModel(false, value.recordId, -1L)
                        )
                    }
            }
            is HomeAction.RatingAction -> {
                // The trigger point carried by the action is passed to the dialog unchanged.
                MainActivity.getDialogController(activity)
                    ?.showTriggerDialog(value.triggerPoint, activity.supportFragmentManager)
                MainActivity.getViewModelFor(activity)
                    .onRatingShown()
            }
            HomeAction.ShowNordaLiaAction -> {
                MainActivity.getDialogController(activity)
                    ?.showNordaLia()
            }
            HomeAction.HideNordaLiaAction -> {
                MainActivity.getDialogController(activity)
                    ?.dismissNordaLia()
            }
            HomeAction.TodayDiaryWidgetPromotionAction -> {
                MainActivity.getDialogController(activity)
                    ?.showTodayDiaryWidgetPromotion(activity, activity.supportFragmentManager)
                MainActivity.getViewModelFor(activity)
                    .onWidgetShown()
            }
        }
    }
}
