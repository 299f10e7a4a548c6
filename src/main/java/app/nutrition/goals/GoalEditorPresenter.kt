package app.nutrition.goals

import androidx.annotation.StringRes
import mvp.MvpPresenter
import validation.InputValidator

interface GoalEditorPresenter : MvpPresenter<GoalEditorView, PageRouter> {

    /**
     * Here the unit is a plain int; showGoalWithUnit takes a string resource id instead.
     */
    fun showGoal(value: Float, scale: Int, unit: Int)
    fun setDefaultSodiumGoal(defaultSodiumGoal: Float)
    fun setValidator(validator: InputValidator)
    fun setTitle(@StringRes titleResId: Int)
    fun setDefaultFiberGoal(defaultFiberGoal: Float)
    fun showGoalWithUnit(value: Float, scale: Int, @StringRes unitRes: Int)
    fun setDefaultSaltGoal(defaultSaltGoal: Float)
}
