/*
 * Holds the options for adding a diary entry and turns the attached item cards into a Diary model.
 * toDiary picks at most one card per type from itemCards and reads its values. A missing card
 * gives a sentinel value or an empty list. State and meal type come from the routine and the entry
 * date unless the caller already set them.
 */
package app.diary.usecase

import app.settings2.UserSettings
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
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
import com.h2.diary.data.model.Diary
import diary.convert.MealPeriodUtils
import diary.itemcard.findItemByType
import java.util.Date

/**
 * Every field has a default, so callers set only what differs. The date default is the moment the
 * use case is built, not the moment toDiary runs.
 */
data class AddDiaryUseCase(
  val diaryEntryFlow: DiaryEntryFlow = DiaryEntryFlow.Default,
  val isFinishWithResult: Boolean = false,
  val isSwitchToDiaryList: Boolean = true,
  val date: Date = Date(),
  @DiaryStateType.Type val state: String? = null,
  @DiaryMealType.Type val mealType: String? = null,
  val itemCards: List<BaseItemCard> = emptyList(),
  val isFastingBloodGlucoseEntry: Boolean = false,
  val hideNotePhotos: Boolean = false,
  val entryPoint: String? = null,
  val showCurrentFavoriteDialog: Boolean = false,
  val customItem: Boolean = false
) : DiaryUseCase {

  /**
   * A card that is absent, or that has the type number but a different class (the as? casts then
   * yield null), counts as missing. Measurements then become -1, carbs becomes 0, note becomes
   * null and every list becomes a new empty mutable list. For example, a list holding only a
   * weight card yields weight and body fat from that card, glucose -1 and an empty insulinList.
   */
  fun toDiary(
    routine: UserSettings.Routine,
    isAbdominalCircumferenceSupported: Boolean
  ): Diary {
    // Item cards are looked up by their numeric card type
    val glucoseItemCard =
      itemCards.findItemByType(1) as? GlucoseItemCard
    val pressureItemCard =
      itemCards.findItemByType(2) as? PressureItemCard
    val weightItemCard =
      itemCards.findItemByType(3) as? WeightItemCard
    val abdominalCircumferenceItemCard =
      itemCards.findItemByType(
        4
      ) as? AbdominalCircumferenceItemCard
    val medicationItemCard =
      itemCards.findItemByType(5) as? MedicationItemCard
    val dietItemCard = itemCards.findItemByType(6) as? DietItemCard
    val exerciseItemCard =
      itemCards.findItemByType(7) as? ExerciseItemCard
    val noteItemCard = itemCards.findItemByType(8) as? NoteItemCard
    val feelingItemCard = itemCards.findItemByType(9) as? FeelingItemCard

    val glucose = glucoseItemCard?.glucose ?: -1f
    val systolic = pressureItemCard?.systolic ?: -1f
    val diastolic = pressureItemCard?.diastolic ?: -1f
    val pulse = pressureItemCard?.pulse ?: -1
    val weight = weightItemCard?.weight ?: -1f
    val bodyFat = weightItemCard?.bodyFat ?: -1f
    // When the flag is false the value stays -1 even if a circumference card is present, so
    // unsupported setups never store it.
    val abdominalCircumference =
      if (isAbdominalCircumferenceSupported) abdominalCircumferenceItemCard?.abdominalCircumference ?: -1f else -1f
    // Unlike the measurements, missing carbs default to 0f rather than -1f.
    val carbsValue = medicationItemCard?.carbs ?: 0f
    val insulinList = medicationItemCard?.insulinList.toNoNull()
    val oralList = medicationItemCard?.oralMedicineList.toNoNull()
    val customMedicineList = medicationItemCard?.customMedicineList.toNoNull()
    val defaultFoodList = dietItemCard?.defaultFoodList.toNoNull()
    val customFoodList = dietItemCard?.customFoodList.toNoNull()
    val foodPhotoList = dietItemCard?.foodPhotoList.toNoNull()
    val defaultExerciseList = exerciseItemCard?.defaultExerciseList.toNoNull()
    val customExerciseList = exerciseItemCard?.customExerciseList.toNoNull()
    val feelings = feelingItemCard?.feelingList.toNoNull()
    val note = noteItemCard?.detail
    val notePhotoList = noteItemCard?.notePhotoList.toNoNull()

    return Diary(
      state = state ?: MealPeriodUtils.getMealPeriodGroup(routine, date),
      mealType = mealType ?: MealPeriodUtils.getMealNameFor(routine, date),
      recordedAt = date,
      glucose = glucose,
      systolic = systolic,
      diastolic = diastolic,
      pulse = pulse,
      weight = weight,
      bodyFat = bodyFat,
      abdominalCircumference = abdominalCircumference,
      insulinList = insulinList,
      oralMedicineList = oralList,
      customMedicineList = customMedicineList,
      defaultFoodList = defaultFoodList,
      customFoodList = customFoodList,
      defaultExerciseList = defaultExerciseList,
      customExerciseList = customExerciseList,
      carbs = carbsValue,
      detail = note,
      feelingList = feelings,
      notePhotoList = notePhotoList,
      foodPhotoList = foodPhotoList
    )
  }

  /**
   * Null becomes an empty list. A non-null list is copied into a new MutableList, so the Diary
   * never shares the card's own list instance.
   */
  private fun <T> List<T>?.toNoNull(): MutableList<T> = (this ?: emptyList()).toMutableList()
}
