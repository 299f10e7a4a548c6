/*
 * Rebuilds an existing diary as a new add use case, copying its date, state and meal type and
 * recreating one item card for each kind of data the diary holds. Each private create method
 * returns a card or null, and build collects the non-null ones in a fixed order: glucose,
 * pressure, weight, abdominal circumference, diet, medication, exercise, note.
 */
package app.diary.flow

import app.diary.builder.ItemCardFactory
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import com.h2.diary.data.itemcard.BaseItemCard
import com.h2.diary.data.itemcard.MedicationItemCard
import com.h2.diary.data.model.Diary
import com.h2.medication.model.data.Medicine

class DiaryItemsFlow(
    private val diary: Diary,
    private val abdominalCircumferenceSupported: Boolean
) : DiaryFlow() {

    /**
     * Needs both the feature flag and stored data, so a diary with a circumference but support
     * turned off yields no card.
     */
    private fun createAbdominalCircumferenceCard() = when {
        abdominalCircumferenceSupported && diary.hasAbdominalCircumference() ->
            ItemCardFactory.createAbdominalCircumferenceCard(diary.abdominalCircumference)
        else -> null
    }

    private fun createExerciseCard() = when {
        diary.hasExercise() -> ItemCardFactory.createExerciseCard(diary.defaultExerciseList, diary.customExerciseList)
        else -> null
    }

    private fun createDietCard() = when {
        diary.hasFoodOrFoodPhoto() -> ItemCardFactory.createDietCard(diary.customFoodList, diary.defaultFoodList)
        else -> null
    }

    private fun createGlucoseCard() = when {
        diary.hasBloodGlucose() -> ItemCardFactory.createGlucoseCard(diary.glucose)
        else -> null
    }

    /**
     * Merges insulin, oral and custom medicines into one list in that order, so a single card
     * carries all three kinds.
     */
    private fun createMedicationCard(): MedicationItemCard? {
        return when {
            diary.hasMedication() -> {
                val itemList = ArrayList<Medicine>().apply {
                    addAll(diary.insulinList)
                    addAll(diary.oralMedicineList)
                    addAll(diary.customMedicineList)
                }
                ItemCardFactory.createMedicationCard(itemList)
            }
            else -> null
        }
    }

    private fun createNoteCard() = when {
        // A null detail becomes an empty string, so a diary with only a photo still gets a note
        // card.
        diary.hasNoteOrPhoto() -> ItemCardFactory.createNoteCard(diary.detail.orEmpty())
        else -> null
    }

    private fun createPressureCard() = when {
        diary.hasBloodPressure() ->
            ItemCardFactory.createPressureCard(diary.systolic, diary.diastolic, diary.pulse)
        else -> null
    }

    private fun createWeightCard() = when {
        diary.hasBodyWeight() -> ItemCardFactory.createWeightCard(diary.weight, diary.bodyFat)
        else -> null
    }

    fun build(): DiaryUseCase {
        // The order of the calls below fixes the card order. A diary with no matching data gives
        // an empty list.
        val itemCardList = mutableListOf<BaseItemCard>()
        createGlucoseCard()?.let { itemCardList.add(it) }
        createPressureCard()?.let { itemCardList.add(it) }
        createWeightCard()?.let { itemCardList.add(it) }
        createAbdominalCircumferenceCard()?.let { itemCardList.add(it) }
        createDietCard()?.let { itemCardList.add(it) }
        createMedicationCard()?.let { itemCardList.add(it) }
        createExerciseCard()?.let { itemCardList.add(it) }
        createNoteCard()?.let { itemCardList.add(it) }
        return AddDiaryUseCase(
            date = diary.recordedAt,
            state = diary.state,
            mealType = diary.mealType,
            itemCards = itemCardList
        )
    }
}
