/*
 * Edits the diet macro goals in a private DietTarget copied from the cached settings when the
 * presenter is built. Calorie text, macro percentages and reset each update that copy and redraw
 * the view with it. hideProgress writes it into the cached settings.
 */
package app.settings.goals

import calorie.CalorieCalculator
import app.food.FoodNutritionInfo
import app.nutrition.goals.MacroGoalsPresenter as MacroGoalsScreen
import app.nutrition.goals.MacroGoalsView
import app.settings2.TargetRange
import app.settings3.SettingsRepository

class MacroGoalsPresenter(
    private val view: MacroGoalsScreen,
    private val settingsRepository: SettingsRepository,
    private val localizationContent: FoodNutritionInfo
) : MacroGoalsView {

    private var state: TargetRange.DietTarget = settingsRepository.getCachedSettings().targetRange.diet

    override fun showMacroPercentages(carbsPercentage: Int, proteinPercentage: Int, fatPercentage: Int) {

        state =
            state.copy(
                carbsPercent = carbsPercentage,
                proteinPercent = proteinPercentage,
                fatPercent = fatPercentage
            )

        view.hideDiet(state)
    }

    override fun hideProgress() {
        // Assigns the diet on the cached settings object itself, then hands that same object back
        // to the cache.
        settingsRepository.getCachedSettings().apply {
            targetRange.diet = state

            settingsRepository.setCachedUserSettings(this)
        }

        view.showLoading()
    }

    override fun showMessage(text: String?) {

        // Blank, non-numeric, zero or negative text gives null. "abc" or "0" sets calories to 0
        // and disables macros, while "1800" enables them with a fiber default computed from 1800.
        val calories = text?.toIntOrNull()?.takeIf { it > 0 }

        when (calories) {
            // Clear and disable macros
            null -> {
                view.setMacroEnabled(false)
                state = state.copy(calories = 0, fiber = 25f)
            }

            // Update and enable macros
            else -> {
                view.setMacroEnabled(true)
                state = state.copy(calories = calories, fiber = CalorieCalculator.getDefaultFiberGoal(calories))
            }
        }

        view.hideDiet(state)
    }

    override fun reset() {
        // Replaces the macro split with the localization's macroUnit but keeps the current
        // calories, fiber and sodium.
        state = localizationContent
            .macroUnit
            .copy(calories = state.calories, fiber = state.fiber, sodium = state.sodium)
            .also {
                view.hideDiet(it)
                view.showDiet(it)
            }
    }

    override fun start() {
        view.hideDiet(state)
        view.showDiet(state)
        view.setMacroEnabled(state.calories > 0)
    }
}
