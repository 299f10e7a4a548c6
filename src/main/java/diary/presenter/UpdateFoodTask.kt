/*
 * Merges a picked food into the diary's custom or default food list by id, then updates premium
 * state, calls saveOrUpdateCustomFoodList, and refreshes the UI on the main dispatcher. A matching
 * entry keeps its identity and has only its serving fields overwritten.
 */
package diary.presenter

import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateFoodTask(private val food: BaseFood, private val presenter: DiaryDetailPresenter) {
    // Updates the serving of a food already in the diary, or adds the food to the matching list.
    suspend fun run() {
        // Other BaseFood subtypes match no branch, but the premium update, save and UI refresh
        // still run.
        when (food) {
            is Food -> {
                val f = presenter.diary.customFoodList.firstOrNull { food.id == it.id }

                if (f != null) {
                    // Custom foods copy the unit as well; default foods below copy only the
                    // serving.
                    f.defaultServing = food.defaultServing
                    f.defaultUnit = food.defaultUnit
                } else {
                    presenter.diary.customFoodList.add(food)
                }
            }
            is DefaultFood -> {
                val f = presenter.diary.defaultFoodList.firstOrNull { food.id == it.id }

                if (f != null) {
                    f.defaultServing = food.defaultServing
                } else {
                    presenter.diary.defaultFoodList.add(food)
                }
            }
        }
        presenter.updateDietItemPremiumState()
        presenter.saveOrUpdateCustomFoodList()
        withContext(Dispatchers.Main) {
            UpdateFoodUiCoroutine(presenter).invoke()
        }
    }
}
