/*
 * Diary entry for a default food, tagged TYPE_DEFAULT_FOOD, which also passes defaultFood up as
 * baseFood.
 */
package com.h2.food.model.item

import android.content.Context
import androidx.annotation.DrawableRes
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Nutrition

data class DiaryDefaultFoodItem(
  override var totalFoodNutrition: Nutrition,
  val defaultFood: DefaultFood
) : DiaryFoodListItem(TYPE_DEFAULT_FOOD, defaultFood, totalFoodNutrition) {

  /**
   * Read once at construction, so a later reassignment of baseFood does not change the title.
   */
  override val title: String = baseFood.name

  @DrawableRes
  fun getIconResId(context: Context): Int = defaultFood.getIconResId(context)
}
