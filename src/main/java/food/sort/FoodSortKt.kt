/*
 * Sorts foods so that LLM AI foods come first, other AI foods next and everything else last, with
 * id breaking ties inside each group; the receiver list is not modified.
 */
package food.sort

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food

fun List<Food>.sortFoods(): List<Food> {
    val comparatorTypePriority = Comparator<Food> { food1, food2 ->
        val foodType1 = when {
            // Checked before isAIFood, so a type that passes both tests ranks 0.
            FoodDataSource.isLlmAIFood(food1.foodDataType) -> 0
            FoodDataSource.isAIFood(food1.foodDataType) -> 1
            else -> 2
        }
        val foodType2 = when {
            FoodDataSource.isLlmAIFood(food2.foodDataType) -> 0
            FoodDataSource.isAIFood(food2.foodDataType) -> 1
            else -> 2
        }
        compareValues(foodType1, foodType2)
    }
    return sortedWith(
        comparator = Comparator { food1, food2 ->
            val compareResult = comparatorTypePriority.compare(food1, food2)
            if (compareResult == 0) {
                // Same type priority: order by id
                return@Comparator compareValues(food1.id, food2.id)
            }
            compareResult
        }
    )
}
