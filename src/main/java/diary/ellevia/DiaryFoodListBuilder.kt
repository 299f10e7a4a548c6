/*
 * Turns custom and default foods into one list of diary display items. Custom foods come first,
 * reordered by sortFoods, followed by default foods in their given order. Each item carries the
 * nutrition computed for that food's default serving. Empty inputs simply contribute nothing, so
 * two empty lists give an empty result.
 */
package diary.ellevia

import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.item.DiaryDefaultFoodItem
import com.h2.food.model.item.DiaryFoodItem
import com.h2.food.model.item.DiaryFoodListItem
import food.sort.sortFoods
import nutrition.NutritionCalculator

/**
 * Builder responsible for constructing list of diary food items
 */
class DiaryFoodListBuilder(
    private val foodCalculateUtils: NutritionCalculator
) {

    /**
     * Build list of items from custom and default foods
     */
    fun buildFoodListItems(
        defaultFoodList: List<DefaultFood>,
        customFoodList: List<Food>,
        isSaltEquivalentSupported: Boolean
    ): List<DiaryFoodListItem> {
        val itemList = mutableListOf<DiaryFoodListItem>()

        // Only custom items receive the salt-equivalent flag; default items are built without it.
        if (customFoodList.isNotEmpty()) {
            itemList.addAll(customFoodList.sortFoods().map { food ->
                DiaryFoodItem(
                    foodCalculateUtils.baseFoodNutrition(food, food.defaultServing),
                    food,
                    isSaltEquivalentSupported
                )
            })
        }

        if (defaultFoodList.isNotEmpty()) {
            itemList.addAll(defaultFoodList.map { food ->
                DiaryDefaultFoodItem(
                    foodCalculateUtils.baseFoodNutrition(food, food.defaultServing),
                    food
                )
            })
        }
        return itemList
    }
}
