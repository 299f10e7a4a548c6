/*
 * Presenter contract bound to MacroGoalsView and PageRouter, showing or hiding each
 * TargetRange.DietTarget individually.
 */
package app.nutrition.goals

import app.settings2.TargetRange
import mvp.MvpPresenter

interface MacroGoalsPresenter : MvpPresenter<MacroGoalsView, PageRouter> {

    fun showLoading()

    fun showDiet(diet: TargetRange.DietTarget)
    fun setMacroEnabled(isEnabled: Boolean)
    fun hideDiet(diet: TargetRange.DietTarget)

}
