/*
 * Fills a nutrition table with one diary entry's totals. Calories show as a whole number, and
 * carbohydrate, fiber, protein and fat show with one decimal. The caller chooses one of two forms
 * for the sodium row. One is a salt-equivalent value in grams with two decimals. The other is
 * sodium itself in milligrams with one decimal. The row's title and unit labels change to match.
 */
package com.h2.dashboard.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.evvezo.android.h2syncapp.R
import nutrition.NutrientConverter
import format.number.formatFloat
import app.binding.NutritionTableBinding

@StabilityInferred(parameters = 0)
class DietNutritionTable : ConstraintLayout {
    private val binding: NutritionTableBinding = NutritionTableBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    fun setValue(
        foodNutritionDiaryInfo: FoodNutritionDiaryInfo,
        isSaltEquivalentSupported: Boolean
    ) {
        with(binding) {
            textNutritionTotal.text = foodNutritionDiaryInfo.totalCalories.formatFloat(0)
            textNutritionCarb.text = foodNutritionDiaryInfo.totalCarbohydrate.formatFloat(1)
            textNutritionFiber.text = foodNutritionDiaryInfo.totalFiber.formatFloat(1)
            textNutritionProtein.text = foodNutritionDiaryInfo.totalProteins.formatFloat(1)
            textNutritionFat.text = foodNutritionDiaryInfo.totalFat.formatFloat(1)
            // Each branch sets the value, title and unit together. A table refilled in the other
            // mode therefore never mixes labels from both modes.
            if (isSaltEquivalentSupported) {
                val totalSodium = foodNutritionDiaryInfo.totalSodium
                // The salt figure is derived from the sodium total by
                // NutrientConverter.roundSodiumPrecise. The extra decimal below keeps small gram
                // amounts visible.
                val totalSalt = NutrientConverter.roundSodiumPrecise(totalSodium)
                textNutritionSodium.text = totalSalt.formatFloat(2)
                textNutritionSodiumTitle.setText(R.string.salt_equivalent)
                textNutritionSodiumUnit.setText(R.string.food_label_nutrition_facts_unit_g)
            } else {
                textNutritionSodium.text = foodNutritionDiaryInfo.totalSodium.formatFloat(1)
                textNutritionSodiumTitle.setText(R.string.food_sodium)
                textNutritionSodiumUnit.setText(R.string.food_label_nutrition_facts_unit_mg)
            }
        }
    }
}
