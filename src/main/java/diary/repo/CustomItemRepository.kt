/*
 * Contract for turning diary records of custom exercises, medicines and foods into domain item
 * lists, plus a clear call and a suspending Boolean check on a friend id.
 */
package diary.repo

import com.h2.diary.data.model.DiaryData
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine

interface CustomItemRepository {
    fun convertCustomExercises(diaryExerciseList: List<DiaryData.Exercise>): List<Exercise.Custom>

    fun convertCustomMedicines(diaryCustomMedicineList: List<DiaryData.CustomMedicine>): List<Medicine.Custom>

    fun convertCustomFoods(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food>

    fun clear()

    suspend fun checkFriend(friendId: Long): Boolean
}
