/*
 * Edits one user goal, picked by goalType, against the cached settings in SettingsRepository.
 * start sets up the view from the cache with a title, a validator and the current value, plus a
 * default goal for fiber, salt or sodium. setGoal stores a copy of the settings with that one
 * field changed. For the weight goal, start loads unitToggle from the saved unit, hideSaving flips
 * it, and setGoal saves it and converts the entered value with it.
 */
package app.settings.goals

import calorie.CalorieCalculator
import app.food.FoodNutritionInfo
import app.nutrition.goals.GoalEditorPresenter
import app.nutrition.goals.GoalEditorView
import app.settings3.SettingsRepository
import com.h2.models.user.User
import com.evvezo.android.h2syncapp.R
import nutrition.NutrientConverter
import user.account.AccountManager
import validation.DecimalRangeValidator
import validation.PercentValidator
import validation.RangeValidator
import validation.WeightValidator

class GoalValuePresenter(private val goalType: Int,
                         private val repository: SettingsRepository,
                         private val localization: FoodNutritionInfo,
                         private val accountManager: AccountManager,
                         private val view: GoalEditorPresenter) : GoalEditorView {
    /**
     * The weight unit in effect, 0 or 1. It starts at 0, so if setGoal runs for WEIGHT_GOAL before
     * start, it stores unit 0 whatever the saved unit was.
     */
    private var unitToggle = 0
    private fun getUser(): User? {
        return accountManager.getUser()
    }

    /**
     * Each branch rebuilds immutable copies only along the path to the changed field and keeps
     * every other setting. The result is written back to the cache in every case, so a goalType
     * outside the companion codes stores the settings unchanged.
     */
    override fun setGoal(value: Float) {
        var userSettings = repository.getCachedSettings()
        when (goalType) {
            WEIGHT_GOAL -> userSettings = userSettings.copy(
                weightUnit = unitToggle,
                targetRange = userSettings.targetRange.copy(
                    weight = userSettings.targetRange.weight.copy(weightGoal =
                    when(unitToggle) {
                        // With unitToggle 1 the value is scaled before it is stored, e.g. 150
                        // becomes about 68.04. With 0 it is stored as entered.
                        1 -> value * 0.45359236f
                        else -> value
                    })
                )
            )


            BODY_FAT_GOAL -> userSettings = userSettings.copy(
                targetRange = userSettings.targetRange.copy(
                    weight = userSettings.targetRange.weight.copy(bodyFatGoal = value)
                )
            )
            // toInt truncates toward zero, so 8000.9 steps is saved as 8000. Exercise minutes
            // below are truncated the same way.
            STEPS_GOAL -> userSettings = userSettings.copy(
                targetRange = userSettings.targetRange.copy(
                    dailySteps = value.toInt()
                )
            )
            EXERCISE_TIME_GOAL -> userSettings = userSettings.copy(
                targetRange = userSettings.targetRange.copy(
                    weeklyExerciseMinutes = value.toInt()
                )
            )
            FIBER_GOAL -> userSettings = userSettings.copy(
                targetRange = userSettings.targetRange.copy(
                    diet = userSettings.targetRange.diet.copy(
                        fiber = value
                    )
                )
            )
            // When hasImage is true, start shows the goal as salt in grams and the value is
            // converted back here, so the cache always holds sodium.
            SODIUM_SALT_GOAL -> userSettings = userSettings.copy(
                targetRange = userSettings.targetRange.copy(
                    diet = userSettings.targetRange.diet.copy(
                        sodium = when {
                            //All internal operations done on Sodium field, convert if Salt
                            localization.hasImage -> NutrientConverter.saltToSodium(value)
                            else -> value
                        }
                    )
                )
            )
        }
        repository.setCachedUserSettings(userSettings)
    }

    /**
     * Only WEIGHT_GOAL reacts, and other goal types ignore the call. Each call flips unitToggle
     * between 0 and 1 and redraws the goal as 0 with one decimal in the new unit, so the previous
     * number is not carried over.
     */
    override fun hideSaving() {
        //Switches Metric and Imperial
        when (goalType) {
            WEIGHT_GOAL -> {
                if (unitToggle == 1){
                    unitToggle = 0
                    view.showGoal(0f, 1, 0)
                }
                else{
                    unitToggle = 1
                    view.showGoal(0f, 1, 1)
                }
            }
        }
    }

    /**
     * Should run before setGoal or hideSaving for the weight goal, because it is the only place
     * that syncs unitToggle with the saved unit.
     */
    override fun start() {
        val userSettings = repository.getCachedSettings()
        when (goalType) {
            WEIGHT_GOAL -> {
                unitToggle = userSettings.weightUnit
                view.setTitle(R.string.settings_goals_ideal_w)
                view.setValidator(WeightValidator(userSettings.weightUnit))
                view.showGoal(userSettings.targetRange.weight.getWeightGoalForUser(userSettings), 1, userSettings.weightUnit)
            }
            BODY_FAT_GOAL -> {
                view.setTitle(R.string.settings_goals_ideal_bf)
                view.setValidator(PercentValidator())
                view.showGoalWithUnit(userSettings.targetRange.weight.bodyFatGoal, 1, R.string.percent_sign)
            }
            STEPS_GOAL -> {
                view.setTitle(R.string.goals_steps_goal)
                // Steps are stored as an Int, so the goal is shown with zero decimals. The
                // validator gets 0 and 99999 here, while exercise minutes below get 0 and 9999.
                view.setValidator(RangeValidator(0, 99999, 0))
                view.showGoalWithUnit(userSettings.targetRange.dailySteps.toFloat(), 0, R.string.steps_short)
            }
            EXERCISE_TIME_GOAL -> {
                view.setTitle(R.string.goals_exercise_time_goal)
                view.setValidator(RangeValidator(0, 9999, 0))
                view.showGoalWithUnit(userSettings.targetRange.weeklyExerciseMinutes.toFloat(), 0, R.string.mins)
            }
            FIBER_GOAL -> {
                view.setTitle(R.string.settings_goals_fiber)
                view.setValidator(DecimalRangeValidator(4, 1, false))
                view.showGoalWithUnit(userSettings.targetRange.diet.fiber, 1, R.string.food_label_nutrition_facts_unit_g)
                // Fiber offers the fixed FIBER_DEFAULT of 25 g. Salt and sodium defaults instead
                // depend on the account user.
                view.setDefaultFiberGoal(FIBER_DEFAULT)
            }
            SODIUM_SALT_GOAL -> {
                //Show salt equivalent instead of sodium for this localization
                val useSalt = localization.hasImage
                if (useSalt) {
                    view.setTitle(R.string.settings_goals_salt_equivalent)
                    view.setValidator(DecimalRangeValidator(4, 5, false))
                    // Salt is shown with two decimals after roundSodiumPrecise. The sodium branch
                    // shows the stored value in mg with one decimal.
                    view.showGoalWithUnit(NutrientConverter.roundSodiumPrecise(userSettings.targetRange.diet.sodium), 2, R.string.food_label_nutrition_facts_unit_g)
                    val user = getUser()
                    val gender = user?.gender
                    val disease = getUser()?.disease
                    view.setDefaultSaltGoal(CalorieCalculator.getDefaultSaltGoal(gender, disease))
                } else {
                    view.setTitle(R.string.settings_goals_sodium)
                    view.setValidator(DecimalRangeValidator(4, 1, false))
                    view.showGoalWithUnit(userSettings.targetRange.diet.sodium, 1, R.string.food_label_nutrition_facts_unit_mg)
                    val disease = getUser()?.disease
                    view.setDefaultSodiumGoal(CalorieCalculator.getDefaultSodiumGoal(disease))
                }
            }
        }
    }

    companion object {
        const val WEIGHT_GOAL = 7
        const val BODY_FAT_GOAL = 9
        const val STEPS_GOAL = 11
        const val EXERCISE_TIME_GOAL = 12
        const val FIBER_GOAL = 13
        const val SODIUM_SALT_GOAL = 14
        private const val FIBER_DEFAULT = 25.0f
    }

}
