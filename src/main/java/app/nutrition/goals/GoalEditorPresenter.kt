package app.nutrition.goals

import androidx.annotation.StringRes
import mvp.MvpPresenter
import validation.InputValidator

interface GoalEditorPresenter : MvpPresenter<GoalEditorView, PageRouter> {

    /**
     * Here the unit is a plain int; setGoalWithUnitRes takes a string resource id instead.
     */
    fun setGoalWithScale(value: Float, scale: Int, unit: Int)
    fun setDefaultSodiumGoal(defaultSodiumGoal: Float)
    fun setValidator(validator: InputValidator)
    fun setTitle(@StringRes titleResId: Int)
    fun setDefaultFiberGoal(defaultFiberGoal: Float)
    fun setGoalWithUnitRes(value: Float, scale: Int, @StringRes unitResId: Int)
    fun setDefaultSaltGoal(defaultSaltGoal: Float)
}
