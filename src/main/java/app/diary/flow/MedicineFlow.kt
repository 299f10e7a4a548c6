/*
 * Turns a medicine take-time and a medicine list into an add use case with one medication card.
 */
package app.diary.flow

import app.diary.builder.ItemCardFactory
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.TakeTimeType

class MedicineFlow(
    private val takeTimeType: TakeTimeType,
    private val medicineList: List<Medicine>
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        // State and meal type are both derived from the same take-time value, so one TakeTimeType
        // sets both fields of the entry.
        return AddDiaryUseCase(
            state = DiaryStateType.valueOf(takeTimeType),
            mealType = DiaryMealType.valueOf(takeTimeType),
            itemCards = listOf(ItemCardFactory.createMedicationCard(medicineList))
        )
    }
}
