/*
 * Removes a food from the diary's custom or default food list by id and updates the premium state
 * and item list. It then refreshes the items on the main dispatcher through DeleteFoodUiCoroutine.
 */
package diary.presenter

import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteFoodCoroutine(
    val food: BaseFood,
    val presenter: DiaryDetailPresenter
) {

    private fun isSameFood(a: BaseFood, b: Food): Boolean {
        return (a as Food).id == b.id
    }

    private fun isSameDefaultFood(a: BaseFood, b: DefaultFood): Boolean {
        return (a as DefaultFood).id == b.id
    }

    suspend operator fun invoke() {
        // A BaseFood that is neither type matches no branch, so nothing is removed, but the
        // updates still run.
        when (food) {
            is Food -> {
                // Removes every entry with the same id, duplicates included.
                presenter.diary.customFoodList.removeAll {
                    isSameFood(food, it)
                }
            }
            is DefaultFood -> {
                presenter.diary.defaultFoodList.removeAll {
                    isSameDefaultFood(food, it)
                }
            }
        }

        presenter.updateDietItemPremiumState()
        presenter.updateDiaryItemList()
        withContext(Dispatchers.Main) {
            DeleteFoodUiCoroutine(presenter).invoke()
        }
    }
}
