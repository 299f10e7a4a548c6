/*
 * Starts an add entry from a food photo and the foods recognised in it, placing both in one diet
 * card.
 */
package app.diary.flow

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import app.settings2.UserSettings
import com.h2.diary.data.itemcard.DietItemCard
import com.h2.food.model.data.Food
import com.h2.models.diary.DiaryPhoto
import diary.convert.MealPeriodUtils
import java.util.Date

class FoodPhotoFlow(
    private val foodPhoto: DiaryPhoto,
    private val diaryRecognitionFoodList: List<Food>,
    private val userSettings: UserSettings,
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        val itemCardList = listOf(DietItemCard(customFoodList = diaryRecognitionFoodList, foodPhotoList = listOf(foodPhoto)))
        // The meal type is worked out from the user's routine at the current time, while the state
        // is always fixed to before_meal. Each build call reads the clock again.
        val currentDate = Date()
        val mealPeriod = "before_meal"
        val mealType = MealPeriodUtils.resolveMealType(userSettings.routine, currentDate)
        return AddDiaryUseCase(
            state = mealPeriod,
            mealType = mealType,
            itemCards = itemCardList
        )
    }
}
