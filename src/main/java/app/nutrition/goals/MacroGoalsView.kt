/*
 * View contract taking three integer macro percentages, a nullable message, progress hiding and
 * reset.
 */
package app.nutrition.goals

import app.loader2.Starter

interface MacroGoalsView : Starter {

    fun showMacroPercentages(carbsPercentage: Int, proteinPercentage: Int, fatPercentage: Int)

    fun hideProgress()

    fun showMessage(text: String?)

    fun reset()
}
