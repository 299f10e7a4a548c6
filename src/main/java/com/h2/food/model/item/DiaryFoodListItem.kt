/*
 * Sealed base for diary food entries, holding a type code, a food, a nutrition total and a title
 * from each subclass.
 */
package com.h2.food.model.item

import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Nutrition

sealed class DiaryFoodListItem(
  open val type: Int,
  open var baseFood: BaseFood,
  open var totalFoodNutrition: Nutrition
) {
  /**
   * Not stored; each read returns the current baseFood default serving.
   */
  val selectedNumber: Float
    get() = baseFood.defaultServing
  abstract val title: String

  companion object {
    const val TYPE_DEFAULT_FOOD = 1
    const val TYPE_CUSTOM_FOOD = 2
  }
}
