/*
 * Builds the individual item cards that a diary entry is made of, either as empty cards chosen by
 * a numeric type code or as cards prefilled with values. The methods share no state, and nullable
 * measurements are replaced before the card is constructed, so those card fields never receive
 * null.
 */
package app.diary.builder

import com.h2.diary.data.itemcard.AbdominalCircumferenceItemCard
import com.h2.diary.data.itemcard.BaseItemCard
import com.h2.diary.data.itemcard.DietItemCard
import com.h2.diary.data.itemcard.ExerciseItemCard
import com.h2.diary.data.itemcard.FeelingItemCard
import com.h2.diary.data.itemcard.GlucoseItemCard
import com.h2.diary.data.itemcard.MedicationItemCard
import com.h2.diary.data.itemcard.NoteItemCard
import com.h2.diary.data.itemcard.PressureItemCard
import com.h2.diary.data.itemcard.WeightItemCard
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import diary.convert.DiaryConverter

/**
 * Creates diary item cards. Missing measurement values are stored as -1.
 */
object ItemCardFactory {

    /**
     * Any code outside 1 to 9 returns null instead of failing, which lets createCards skip it.
     */
    private fun createItemCard(itemType: Int): BaseItemCard? {
        return when (itemType) {
            1 -> GlucoseItemCard()
            2 -> PressureItemCard()
            3 -> WeightItemCard()
            4 -> AbdominalCircumferenceItemCard()
            5 -> MedicationItemCard()
            6 -> DietItemCard()
            7 -> ExerciseItemCard()
            8 -> NoteItemCard()
            9 -> FeelingItemCard()
            else -> null
        }
    }

    fun createAbdominalCircumferenceCard(abdominalCircumference: Float?): AbdominalCircumferenceItemCard {
        return AbdominalCircumferenceItemCard(
            abdominalCircumference = abdominalCircumference ?: -1.0f
        )
    }

    fun createExerciseCard(
        defaultExerciseList: List<Exercise.Default>,
        customExerciseList: List<Exercise.Custom>
    ): ExerciseItemCard {
        return ExerciseItemCard(
            defaultExerciseList = defaultExerciseList,
            customExerciseList = customExerciseList
        )
    }

    /**
     * The foodList argument becomes the card's customFoodList, so the two lists reach the card in
     * the opposite order from the parameters.
     */
    fun createDietCard(
        foodList: List<Food>,
        defaultFoodList: List<DefaultFood>
    ): DietItemCard {
        return DietItemCard(
            defaultFoodList = defaultFoodList,
            customFoodList = foodList
        )
    }

    /**
     * Unlike the other measurement methods, this one takes a non-null value and applies no -1
     * fallback.
     */
    fun createGlucoseCard(glucose: Float): GlucoseItemCard {
        return GlucoseItemCard(glucose = glucose)
    }

    /**
     * Keeps input order and duplicates and silently drops unknown codes, so [1, 5, 42, 1] yields a
     * glucose card, a medication card and a second glucose card.
     */
    fun createCards(itemTypeList: List<Int>): List<BaseItemCard> {
        return itemTypeList.mapNotNull { itemType ->
            createItemCard(itemType)
        }
    }

    fun createMedicationCard(medicineList: List<Medicine>): MedicationItemCard {
        // DiaryConverter splits the medicines into three lists that are destructured by position
        // as insulin, oral and custom, so the order of its result decides which field each list
        // fills.
        val (insulinList, oralList, customList) = DiaryConverter.partitionMedicines(medicineList)
        return MedicationItemCard(
            insulinList = insulinList,
            oralMedicineList = oralList,
            customMedicineList = customList
        )
    }

    fun createNoteCard(detail: String): NoteItemCard {
        return NoteItemCard(detail = detail)
    }

    /**
     * For example, systolic 120, diastolic null and pulse null give 120.0, -1.0 and -1; the pulse
     * fallback is the integer -1.
     */
    fun createPressureCard(systolic: Float?, diastolic: Float?, pulse: Int?): PressureItemCard {
        return PressureItemCard(
            systolic = systolic ?: -1.0f,
            diastolic = diastolic ?: -1.0f,
            pulse = pulse ?: -1
        )
    }

    fun createWeightCard(weight: Float?, bodyFat: Float?): WeightItemCard {
        return WeightItemCard(
            weight = weight ?: -1.0f,
            bodyFat = bodyFat ?: -1.0f
        )
    }
}
