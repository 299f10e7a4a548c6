/*
 * Merges incoming foods into the diary's custom and default food lists by id, then updates the
 * premium state and item list. It hands off to UpdateDiaryFoodsUiCoroutine on the main dispatcher,
 * which refreshes the items and runs onComplete. Food and DefaultFood are merged separately, and
 * other BaseFood types are ignored.
 */
package diary.presenter

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateDiaryFoodsCoroutine(
    val foods: List<BaseFood>,
    val presenter: DiaryDetailPresenter,
    val onComplete: (() -> Unit)?
) {
    suspend operator fun invoke() {
        //new added food
        val dietFoods = foods.filterIsInstance<Food>()
        dietFoods.forEach { dietFood ->
            val foundFood = presenter.diary.customFoodList.firstOrNull {
                dietFood.id == it.id
            }

            // A matching id is not added again; the stored entry takes the incoming serving and
            // unit.
            if (foundFood != null) {
                // For isAnyAIFood types the serving is added: a stored 100 plus an incoming 50
                // gives 150. Otherwise the incoming 50 replaces it.
                if (FoodDataSource.isAnyAIFood(dietFood.foodDataType)) {
                    foundFood.defaultServing += dietFood.defaultServing
                } else {
                    foundFood.defaultServing = dietFood.defaultServing
                }
                foundFood.defaultUnit = dietFood.defaultUnit
            } else
                presenter.diary.customFoodList.add(dietFood)
        }
        val defaultFoods = foods.filterIsInstance<DefaultFood>()
        defaultFoods.forEach { defaultFood ->
            val foundFood = presenter.diary.defaultFoodList.firstOrNull {
                defaultFood.id == it.id
            }

            // Default foods only take the incoming serving, and their unit is left unchanged.
            if (foundFood != null) {
                foundFood.defaultServing = defaultFood.defaultServing
            } else
                presenter.diary.defaultFoodList.add(defaultFood)
        }

        // An empty list skips the premium update, but the item list and UI still refresh.
        if (foods.isNotEmpty()) {
            presenter.updateDietItemPremiumState()
        }

        presenter.updateDiaryItemList()

        withContext(Dispatchers.Main) {
            UpdateDiaryFoodsUiCoroutine(presenter, onComplete).invoke()
        }
    }
}
