/*
 * View contract through which a goal editor shows a value and hides saving.
 */
package app.nutrition.goals

import app.loader2.Starter

interface GoalEditorView : Starter {

    fun setGoal(value: Float)

    fun hideSaving()

}
