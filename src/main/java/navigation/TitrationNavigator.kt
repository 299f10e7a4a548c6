package navigation

import app.diary.titration.TitrationPlan

/**
 * Moves through the steps of a pending titration plan's introduction; [onBackPressed] goes back
 * one step.
 */
interface TitrationNavigator {
    fun showIntroP2(plan: TitrationPlan.PendingPlan)
    fun showIntroP3(plan: TitrationPlan.PendingPlan)
    fun showTermsOfUse(plan: TitrationPlan.PendingPlan, isReminderTurnOn: Boolean)
    fun closeIntroduction()
    fun onBackPressed()
}
