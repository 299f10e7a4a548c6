/*
 * Presenter contract for the goal settings screen, bound to SettingsView and PageRouter. Each show
 * method takes a goal as one value or a from/to range, optionally with integer scale or unit, plus
 * a new-icon flag. Macro methods pair an integer percent with a nullable gram amount.
 */
package app.nutrition.goals

import mvp.MvpPresenter

interface SettingsPresenter : MvpPresenter<SettingsView, PageRouter> {

    fun showGoalScaled(goal: Float, scale: Int, isShowNewIcon: Boolean)
    fun showGoalUnit(goal: Float, unit: Int, isShowNewIcon: Boolean)
    fun showRangeScaled(from: Float, to: Float, scale: Int, isShowNewIcon: Boolean)
    /**
     * showRangeUnit and the three showRangeWith methods share one parameter list. Callers must
     * therefore choose by name, and swapped unit and scale arguments compile silently.
     */
    fun showRangeUnit(from: Float, to: Float, unit: Int, scale: Int, isShowNewIcon: Boolean)
    fun showRange(from: Float, to: Float, isShowNewIcon: Boolean)
    fun showTimeRange(from: Float, to: Float, isShowNewIcon: Boolean)
    fun showMinutesRange(from: Int, to: Int, isShowNewIcon: Boolean)

    fun showSteps(steps: Int, isShowNewIcon: Boolean)
    fun showMinutes(minutes: Int, isShowNewIcon: Boolean)
    fun showProtein(proteinPercent: Int, gramOfProtein: Float?, isShowNewIcon: Boolean)
    fun showCarbs(carbsPercent: Int, gramOfCarbs: Float?, isShowNewIcon: Boolean)
    fun showFat(fatPercent: Int, gramOfFat: Float?, isShowNewIcon: Boolean)
    /**
     * Sodium alone takes an extra flag for salt-equivalent support.
     */
    fun showSodium(sodium: Float, isShowNewIcon: Boolean, isSaltEquivalentSupported: Boolean)
    fun showCalories(calories: Int, isShowNewIcon: Boolean)
    fun showEmpty()
    fun hideGoals()
    fun hideEmpty()
    /**
     * Carries a type string alongside the range, matching SettingsView.setRange(type, from, to).
     */
    fun showRangeType(type: String, from: Float, to: Float)

    fun showFiber(fiber: Float, isShowNewIcon: Boolean)
    fun showRangeWithScale(from: Float, to: Float, unit: Int, scale: Int, isShowNewIcon: Boolean)
    fun showRangeWithUnit(from: Float, to: Float, unit: Int, scale: Int, isShowNewIcon: Boolean)
    fun showRangeWithUnitScale(from: Float, to: Float, unit: Int, scale: Int, isShowNewIcon: Boolean)

}
