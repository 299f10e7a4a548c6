/*
 * Renders the daily diet summary row of a RecyclerView list. The collapsed state shows a subtitle;
 * the expanded state shows calories, macro percentages, gram totals and progress bars. bind
 * ignores any DietDailyItem that is not a DietSummaryItem and stores the one it gets. If
 * foodNutritionDiaryInfo is present, every section is filled from it; if it is null, placeholders
 * and fixed sample bars are shown instead. The header click flips isExpanded on the stored item
 * and asks the adapter to rebind, so what the row shows comes from the item, not from the views.
 * Consumed values are coloured normal when at or under their goal and orange when over.
 */
package dashboard.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.binding.ItemDietDailySummaryBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietSummaryItem
import com.evvezo.android.h2syncapp.R
import diary.convert.PercentCalculator
import format.number.NumberFormatter
import format.number.formatFloat
import format.number.formatInt
import format.number.formatIntPlain
import nutrition.NutrientConverter
import kotlin.math.roundToInt

/**
 * Holds one summary row and keeps its expanded state on the bound item. Text is built by joining
 * strings with brackets, slashes and percent signs, which is why the lint check for concatenated
 * text is suppressed.
 */
@SuppressLint("SetTextI18n")
class DietSummaryViewHolder(
    private val binding: ItemDietDailySummaryBinding,
    private val listener: DietItemListener
) : ItemViewHolder<DietDailyItem>(binding.root) {

    /**
     * Set on each bind so the header click handler can flip isExpanded on the same item object the
     * adapter holds. It stays null until the first DietSummaryItem is bound.
     */
    private var summary: DietSummaryItem? = null

    /**
     * Callbacks to the owner of the list. onExpandClick fires before the row changes its own
     * state, and onInfoClick fires only from the info icon.
     */
    interface DietItemListener {
        fun onExpandClick()
        fun onInfoClick()
    }

    init {
        // Click handling is wired once per holder, not per bind, so it must read the current item
        // through summary rather than capturing a bound value.
        binding.layoutHead.setOnClickListener {
            listener.onExpandClick()
            // Toggle the expanded state and let the adapter re-bind this row
            val item = summary
            if (item != null) {
                // Flipping the flag alone changes nothing on screen; bind reads isExpanded on the
                // rebind below. If no item has been bound yet, nothing is toggled, but the rebind
                // is still requested.
                item.isExpanded = !item.isExpanded
            }
            // Asks the adapter to re-run bind for this position, which redraws the row in its new
            // expanded or collapsed layout.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
        }

        binding.imageSummaryInfo.setOnClickListener {
            listener.onInfoClick()
        }

        // Unit captions do not depend on the bound data, so they are set once here. Sodium is the
        // exception: its unit changes with the item and is set in bindSodiumLabel.
        val context = itemView.context
        binding.textConsumedCaloriesUnitTitle.text = "(" + context.getString(R.string.food_title_foodlist_calories_unit) + ")"
        binding.textCarbsProgressTitleUnit.text = "(" + context.getString(R.string.food_label_nutrition_facts_unit_g) + ")"
        binding.textFiberProgressTitleUnit.text = "(" + context.getString(R.string.food_label_nutrition_facts_unit_g) + ")"
        binding.textProteinsProgressTitleUnit.text = "(" + context.getString(R.string.food_label_nutrition_facts_unit_g) + ")"
        binding.textFatsProgressTitleUnit.text = "(" + context.getString(R.string.food_label_nutrition_facts_unit_g) + ")"
    }

    /**
     * Picks the normal progress bar style when isNormal is true and the orange warning style when
     * it is false.
     */
    private fun nutritionBarDrawable(context: Context, isNormal: Boolean): Drawable? {
        return if (isNormal) {
            ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_normal)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_orange)
        }
    }

    /**
     * Returns the colour for consumed values: gray_900 when at or under goal, warning_orange when
     * over.
     */
    private fun nutritionColor(context: Context, isNormal: Boolean): Int {
        return if (isNormal) {
            ContextCompat.getColor(context, R.color.gray_900)
        } else {
            ContextCompat.getColor(context, R.color.warning_orange)
        }
    }

    /**
     * Both values go through NumberFormatter.roundFloatHalfUp with the same digit count before
     * comparing, so a value that displays the same as its goal counts as within it. For example,
     * 50.04 g against a 50.0 g goal at one digit compares 50.0 with 50.0 and stays normal. Sodium
     * passes its own digit count so the check matches the shown precision.
     */
    private fun isBelowGoal(dailyGram: Float, goalGram: Float, digits: Int = 1): Boolean {
        val dailyGramRounded = NumberFormatter.roundFloatHalfUp(dailyGram, digits)
        val goalGramRounded = NumberFormatter.roundFloatHalfUp(goalGram, digits)
        return dailyGramRounded <= goalGramRounded
    }

    /**
     * Called only when diary data exists; requireNotNull throws otherwise.
     */
    private fun bindCalories(data: DietSummaryItem) {
        val foodNutritionDiaryInfo = requireNotNull(data.foodNutritionDiaryInfo)
        val context = itemView.context
        binding.textConsumedCalories.text = foodNutritionDiaryInfo.totalCalories.formatFloat(0)
        // Calories stay normal when the rounded total is at or under the target, or when there is
        // no positive target to exceed. For example, 1999.6 rounds to 2000, which is not over a
        // 2000 target.
        binding.textConsumedCalories.setTextColor(
            nutritionColor(
                context,
                foodNutritionDiaryInfo.totalCalories.roundToInt() <= data.targetDiet.calories
                        || data.targetDiet.calories <= 0
            )
        )

        // The pie chart gets the same rounded total as the colour check, so the chart and the text
        // agree.
        binding.chartPieDiet.setValue(
            foodNutritionDiaryInfo.totalCalories.roundToInt(),
            data.targetDiet.calories
        )

        // A zero target has nothing to draw against, so the pie is hidden and the goal reads "/-".
        if (data.targetDiet.calories == 0) {
            binding.chartPieDiet.hideWithTransition()
            binding.textTargetCalories.text = "/-"
        } else {
            binding.chartPieDiet.showWithTransition()
            binding.textTargetCalories.text = "/" + data.targetDiet.calories.formatIntPlain()
        }
    }

    /**
     * Used when the day has no diary data. It shows an empty pie and a dash in the normal colour,
     * but still shows the calorie target if one is set.
     */
    private fun bindEmptyCalories(data: DietSummaryItem) {
        val context = itemView.context

        binding.chartPieDiet.setEmptyView()
        binding.chartPieDiet.showWithTransition()
        binding.textConsumedCalories.setTextColor(nutritionColor(context, isNormal = true))
        binding.textConsumedCalories.text = "-"

        // This matches bindCalories: a zero target prints "/-", anything else prints the target.
        if (data.targetDiet.calories == 0) {
            binding.textTargetCalories.text = "/-"
        } else {
            binding.textTargetCalories.text = "/" + data.targetDiet.calories.formatIntPlain()
        }
    }

    /**
     * Fills goal texts even without intake data, so the user still sees their targets. Consumed
     * values are all "-" in the lighter gray_300, unlike the gray_900 used when data exists.
     */
    private fun bindEmptyGrams(data: DietSummaryItem) {
        val context = itemView.context
        val grayColor = ContextCompat.getColor(context, R.color.gray_300)

        // Macro goals are shown only when a calorie target exists. Fiber and sodium below depend
        // only on their own goal being positive.
        if (data.targetDiet.calories != 0) {
            binding.textProgressGoalCarbs.text = "/" + data.targetDiet.carbsCalories.formatFloat(1)
            binding.textProgressGoalProteins.text = "/" + data.targetDiet.proteinCalories.formatFloat(1)
            binding.textProgressGoalFats.text = "/" + data.targetDiet.fatCalories.formatFloat(1)
        } else {
            binding.textProgressGoalCarbs.text = "/-"
            binding.textProgressGoalProteins.text = "/-"
            binding.textProgressGoalFats.text = "/-"
        }
        binding.textProgressGoalFiber.text = if (data.targetDiet.fiber <= 0) {
            "/-"
        } else {
            "/" + data.targetDiet.fiber.formatFloat(1)
        }
        binding.textProgressGoalSodium.text = if (data.targetDiet.sodium <= 0) {
            "/-"
        } else {
            // Salt equivalent is shown with two decimals, sodium with one
            val (sodiumGoal, digits) = if (data.isSaltEquivalentSupported) {
                // In salt mode the sodium goal is converted with roundSodiumPrecise before
                // printing, the same conversion the data path uses, so both states show the same
                // goal.
                NutrientConverter.roundSodiumPrecise(data.targetDiet.sodium) to 2
            } else {
                data.targetDiet.sodium to 1
            }
            "/" + sodiumGoal.formatFloat(digits)
        }

        binding.textProgressCarbsConsumed.text = "-"
        binding.textProgressProteinsConsumed.text = "-"
        binding.textProgressFatsConsumed.text = "-"
        binding.textProgressFiberConsumed.text = "-"
        binding.textProgressSodiumConsumed.text = "-"

        binding.textProgressCarbsConsumed.setTextColor(grayColor)
        binding.textProgressFiberConsumed.setTextColor(grayColor)
        binding.textProgressProteinsConsumed.setTextColor(grayColor)
        binding.textProgressFatsConsumed.setTextColor(grayColor)
        binding.textProgressSodiumConsumed.setTextColor(grayColor)
    }

    /**
     * Placeholder percentages read "-" followed by the percent sign, in the normal colour, because
     * there is nothing to compare against a target.
     */
    private fun bindEmptyPercentages() {
        val context = itemView.context

        binding.textCarbsPercentage.text = "-" + context.getString(R.string.percent_sign)
        binding.textProteinsPercentage.text = "-" + context.getString(R.string.percent_sign)
        binding.textFatsPercentage.text = "-" + context.getString(R.string.percent_sign)
        binding.textCarbsPercentage.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        binding.textProteinsPercentage.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        binding.textFatsPercentage.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
    }

    /**
     * Without diary data the bars show fixed fill levels in the sample style, rather than empty
     * bars. These levels are placeholders and do not depend on the item.
     */
    private fun bindSampleProgress() {
        val context = itemView.context

        binding.progressCarbs.progress = PercentCalculator.percentOf(60, 100)
        binding.progressFiber.progress = PercentCalculator.percentOf(30, 100)
        binding.progressProteins.progress = PercentCalculator.percentOf(40, 100)
        binding.progressFats.progress = PercentCalculator.percentOf(80, 100)
        binding.progressSodium.progress = PercentCalculator.percentOf(90, 100)

        binding.progressCarbs.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_sample)
        binding.progressFiber.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_sample)
        binding.progressProteins.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_sample)
        binding.progressFats.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_sample)
        binding.progressSodium.progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_nutrition_progress_sample)
    }

    /**
     * Fills consumed and goal texts for each nutrient and colours each consumed value against its
     * goal. Fiber and sodium follow the same rounding as their progress bars in bindProgressBars.
     */
    private fun bindNutrientGrams(data: DietSummaryItem) {
        val foodNutritionDiaryInfo = requireNotNull(data.foodNutritionDiaryInfo)
        val context = itemView.context

        binding.textProgressCarbsConsumed.text = foodNutritionDiaryInfo.totalCarbohydrate.formatFloat(1)
        binding.textProgressProteinsConsumed.text = foodNutritionDiaryInfo.totalProteins.formatFloat(1)
        binding.textProgressFatsConsumed.text = foodNutritionDiaryInfo.totalFat.formatFloat(1)

        // With no calorie target the macro goals are not shown, and consumed macros use gray_900,
        // the same as the normal colour.
        if (data.targetDiet.calories == 0) {
            val grayColor = ContextCompat.getColor(context, R.color.gray_900)
            binding.textProgressGoalCarbs.text = "/-"
            binding.textProgressGoalProteins.text = "/-"
            binding.textProgressGoalFats.text = "/-"
            binding.textProgressCarbsConsumed.setTextColor(grayColor)
            binding.textProgressProteinsConsumed.setTextColor(grayColor)
            binding.textProgressFatsConsumed.setTextColor(grayColor)
        } else {
            // When a calorie target exists, all three macro goals must be non-null; the !! throws
            // otherwise.
            val carbGoal = data.targetDiet.carbsCalories!!
            val proteinGoal = data.targetDiet.proteinCalories!!
            val fatGoal = data.targetDiet.fatCalories!!

            binding.textProgressGoalCarbs.text = "/" + carbGoal.formatFloat(1)
            binding.textProgressGoalProteins.text = "/" + proteinGoal.formatFloat(1)
            binding.textProgressGoalFats.text = "/" + fatGoal.formatFloat(1)

            binding.textProgressCarbsConsumed.setTextColor(
                nutritionColor(
                    context,
                    isBelowGoal(foodNutritionDiaryInfo.totalCarbohydrate, carbGoal)
                )
            )
            binding.textProgressProteinsConsumed.setTextColor(
                nutritionColor(
                    context,
                    isBelowGoal(foodNutritionDiaryInfo.totalProteins, proteinGoal)
                )
            )
            binding.textProgressFatsConsumed.setTextColor(
                nutritionColor(
                    context,
                    isBelowGoal(foodNutritionDiaryInfo.totalFat, fatGoal)
                )
            )
        }

        binding.textProgressFiberConsumed.text = foodNutritionDiaryInfo.totalFiber.formatFloat(1)

        // Fiber has its own goal, independent of calories. A goal of zero or below shows "/-" and
        // never turns orange.
        if (data.targetDiet.fiber <= 0) {
            binding.textProgressGoalFiber.text = "/-"
            binding.textProgressFiberConsumed.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        } else {
            binding.textProgressGoalFiber.text = "/" + data.targetDiet.fiber.formatFloat(1)
            binding.textProgressFiberConsumed.setTextColor(
                nutritionColor(
                    context,
                    isBelowGoal(foodNutritionDiaryInfo.totalFiber, data.targetDiet.fiber)
                )
            )
        }

        // Consumed and goal values go through the same conversion, so the colour check compares
        // like with like. The digit count also sets the precision the colour check rounds to.
        val (sodiumConsumedText, sodiumGoalTextValue, sodiumDigits) = if (data.isSaltEquivalentSupported) {
            Triple(
                NutrientConverter.roundSodiumPrecise(foodNutritionDiaryInfo.totalSodium),
                NutrientConverter.roundSodiumPrecise(data.targetDiet.sodium),
                2,
            )
        } else {
            Triple(
                foodNutritionDiaryInfo.totalSodium,
                data.targetDiet.sodium,
                1,
            )
        }

        binding.textProgressSodiumConsumed.text = sodiumConsumedText.formatFloat(sodiumDigits)

        // With no positive sodium goal, the converted consumed value is still shown, but it is
        // never marked as over.
        if (data.targetDiet.sodium <= 0) {
            binding.textProgressGoalSodium.text = "/-"
            binding.textProgressSodiumConsumed.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        } else {
            binding.textProgressGoalSodium.text = "/" + sodiumGoalTextValue.formatFloat(sodiumDigits)
            binding.textProgressSodiumConsumed.setTextColor(
                nutritionColor(
                    context,
                    isBelowGoal(sodiumConsumedText, sodiumGoalTextValue, sodiumDigits)
                )
            )
        }
    }

    /**
     * Colours compare the raw percentages with the targets without rounding. Percentages at or
     * under target stay normal, so 30 against a target of 30 is normal, while anything above turns
     * orange.
     */
    private fun bindPercentages(data: DietSummaryItem) {
        val foodNutritionDiaryInfo = requireNotNull(data.foodNutritionDiaryInfo)
        val context = itemView.context
        val target = data.targetDiet

        // The split into carb, protein and fat percentages comes from the diary info itself, not
        // from this holder.
        val percentages = foodNutritionDiaryInfo.getPercentage()
        val carbsPercent = percentages.carbPercentage
        val proteinsPercent = percentages.proteinPercentage
        val fatsPercent = percentages.fatPercentage

        binding.textCarbsPercentage.text = carbsPercent.formatInt() + context.getString(R.string.percent_sign)
        binding.textProteinsPercentage.text = proteinsPercent.formatInt() + context.getString(R.string.percent_sign)
        binding.textFatsPercentage.text = fatsPercent.formatInt() + context.getString(R.string.percent_sign)

        binding.textCarbsPercentage.setTextColor(nutritionColor(context, carbsPercent <= target.carbsPercent))
        binding.textProteinsPercentage.setTextColor(nutritionColor(context, proteinsPercent <= target.proteinPercent))
        binding.textFatsPercentage.setTextColor(nutritionColor(context, fatsPercent <= target.fatPercent))
    }

    /**
     * Each bar's style and fill come from the same consumed and goal pair, so the colour and
     * length of a bar always describe the same comparison.
     */
    private fun bindProgressBars(data: DietSummaryItem) {
        val foodNutritionDiaryInfo = requireNotNull(data.foodNutritionDiaryInfo)
        val context = itemView.context

        // Missing macro goals fall back to 0F here instead of failing, unlike bindNutrientGrams,
        // so the bars can still be set when there is no calorie target.
        val carbGoal = data.targetDiet.carbsCalories ?: 0F
        val proteinGoal = data.targetDiet.proteinCalories ?: 0F
        val fatGoal = data.targetDiet.fatCalories ?: 0F

        binding.progressCarbs.progressDrawable =
            nutritionBarDrawable(
                context,
                isBelowGoal(foodNutritionDiaryInfo.totalCarbohydrate, carbGoal)
            )
        binding.progressCarbs.progress = PercentCalculator.percentOf(
            foodNutritionDiaryInfo.totalCarbohydrate,
            carbGoal
        )

        binding.progressFiber.progressDrawable = nutritionBarDrawable(
            context,
            isBelowGoal(foodNutritionDiaryInfo.totalFiber, data.targetDiet.fiber)
        )
        binding.progressFiber.progress = PercentCalculator.percentOf(
            foodNutritionDiaryInfo.totalFiber,
            data.targetDiet.fiber
        )

        binding.progressProteins.progressDrawable = nutritionBarDrawable(
            context,
            isBelowGoal(foodNutritionDiaryInfo.totalProteins, proteinGoal)
        )
        binding.progressProteins.progress = PercentCalculator.percentOf(
            foodNutritionDiaryInfo.totalProteins,
            proteinGoal
        )

        binding.progressFats.progressDrawable = nutritionBarDrawable(
            context,
            isBelowGoal(foodNutritionDiaryInfo.totalFat, fatGoal)
        )
        binding.progressFats.progress = PercentCalculator.percentOf(
            foodNutritionDiaryInfo.totalFat,
            fatGoal
        )

        // This must use the same conversion and digit count as bindNutrientGrams, or the sodium
        // bar and the sodium text could disagree on whether the goal was exceeded.
        val (sodiumConsumed, sodiumGoal, sodiumDigits) = if (data.isSaltEquivalentSupported) {
            Triple(
                NutrientConverter.roundSodiumPrecise(foodNutritionDiaryInfo.totalSodium),
                NutrientConverter.roundSodiumPrecise(data.targetDiet.sodium),
                2,
            )
        } else {
            Triple(foodNutritionDiaryInfo.totalSodium, data.targetDiet.sodium, 1)
        }
        binding.progressSodium.progressDrawable = nutritionBarDrawable(
            context,
            isBelowGoal(sodiumConsumed, sodiumGoal, sodiumDigits)
        )
        binding.progressSodium.progress = PercentCalculator.percentOf(sodiumConsumed, sodiumGoal)
    }

    /**
     * In salt mode the row is titled as salt equivalent in grams; otherwise it is titled sodium in
     * milligrams. This matches the two and one decimal places used for the values.
     */
    private fun bindSodiumLabel(data: DietSummaryItem) {
        binding.textSodiumProgressTitle.setText(
            if (data.isSaltEquivalentSupported) {
                R.string.salt_equivalent_abb
            } else {
                R.string.food_sodium
            }
        )
        binding.textSodiumProgressTitleUnit.text = "(" + itemView.context.getString(
            if (data.isSaltEquivalentSupported) {
                R.string.food_label_nutrition_facts_unit_g
            } else {
                R.string.food_label_nutrition_facts_unit_mg
            }
        ) + ")"
    }

    /**
     * Items of other DietDailyItem types are ignored, and summary keeps the previous item.
     */
    override fun bind(data: DietDailyItem) {
        if (data !is DietSummaryItem) {
            return
        }
        summary = data

        // The arrow rotation and the show or hide transitions run on every bind, including the
        // rebind the header click triggers.
        if (data.isExpanded) {
            binding.imageSummaryArrow.animate().rotation(180F).start()
            binding.groupExpand.showWithTransition()
            binding.textSummarySubtitle.hideWithTransition()
            binding.imageSummaryInfo.showWithTransition()
            // Bottom padding is added only when expanded, so the collapsed row sits flush.
            binding.root.setPadding(0, 0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.normal))

            // The four data binders all require diary info, so they run only in this branch. The
            // empty branch sets the same views with placeholders, which matters when a recycled
            // holder moves from an item with data to one without.
            if (data.foodNutritionDiaryInfo != null) {
                bindCalories(data)
                bindPercentages(data)
                bindProgressBars(data)
                bindNutrientGrams(data)
            } else {
                bindEmptyCalories(data)
                bindEmptyPercentages()
                bindSampleProgress()
                bindEmptyGrams(data)
            }
            // Runs in both branches because the sodium title and unit depend only on
            // isSaltEquivalentSupported.
            bindSodiumLabel(data)
        } else {
            // When collapsed, the detail views are only hidden and not cleared. They are refilled
            // on the next expanded bind.
            binding.imageSummaryArrow.animate().rotation(0F).start()
            binding.textSummarySubtitle.showWithTransition()
            binding.groupExpand.hideWithTransition()
            binding.imageSummaryInfo.hideWithTransition()
            binding.root.setPadding(0,0,0,0)
        }
    }
}
