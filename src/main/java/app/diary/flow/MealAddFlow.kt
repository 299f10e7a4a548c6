/*
 * Builds an add use case for a meal on a chosen date that finishes with a result and shows the
 * current-favorite dialog.
 */
package app.diary.flow

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import com.h2.diary.data.itemcard.DietItemCard
import com.h2.diary.data.itemcard.NoteItemCard
import java.util.Date

class MealAddFlow(
    private val customDate: Date,
    private val meal: String?,
    private val period: String?,
    private val entryPoint: String?
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        // Starts with a default diet card and a default note card. Meal and period may be null and
        // are passed through unchanged.
        val itemCardList = listOf(DietItemCard(), NoteItemCard())
        return AddDiaryUseCase(
            isSwitchToDiaryList = false,
            isFinishWithResult = true,
            date = customDate,
            state = period,
            mealType = meal,
            itemCards = itemCardList,
            showCurrentFavoriteDialog = true,
            entryPoint = entryPoint
        )
    }
}
