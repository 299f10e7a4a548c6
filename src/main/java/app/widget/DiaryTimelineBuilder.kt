/*
 * Turns diary records into a short list of timeline entries for a widget. buildTimeline expands
 * each diary through the private toItems extension, which can emit several entries per record, and
 * then keeps only the first ones. Glucose and weight units come from user settings read when the
 * builder is made.
 */
package app.widget

import com.h2.diary.data.model.Diary
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.Weight
import com.h2.models.unit.centimeters
import com.h2.models.unit.kg
import app.diary.entry.DiaryEntry
import app.settings2.UserSettings
import nutrition.NutritionCalculator

class DiaryTimelineBuilder(
    userSettings: UserSettings,
    private val foodCalculator: NutritionCalculator
) {
    /**
     * Read once here, so a later change to the glucose or weight unit shows only in a newly built
     * instance.
     */
    private val glucoseUnit = userSettings.glucoseUnit

    private val weightUnit = userSettings.weightUnit

    fun buildTimeline(
        diaryList: List<Diary>,
        maxItemCount: Int = DEFAULT_MAX_ITEM_COUNT
    ): List<DiaryEntry> {
        val outputList = mutableListOf<DiaryEntry>()

        diaryList.forEach { diary ->
            outputList += diary.toItems()
        }

        // Every diary is expanded before trimming. With the default of 4, diaries giving 3 and 2
        // entries keep all 3 of the first and 1 of the second. A negative count makes take throw.
        return outputList.take(maxItemCount)
    }

    /**
     * Emits at most one entry per category, all with the same recorded date, in a fixed order:
     * glucose, pressure, weight, diet, medication, note, exercise, feeling, abdominal
     * circumference.
     */
    private fun Diary.toItems(): List<DiaryEntry> {
        val recordedDate = generateRecordedDateWithTzOffset()
        val outputList = mutableListOf<DiaryEntry>()

        if (hasBloodGlucose()) {
            val glucoseDisplay = BloodGlucoseDisplay(asGlucose, glucoseUnit)
            val item = DiaryEntry.Glucose(recordedDate, glucoseDisplay)
            outputList += item
        }

        if (hasPressure() || hasPulse()) {
            // A pulse-only record still gives a Pressure entry, with null systolic and diastolic.
            val systolic = if (hasPressure()) systolic else null
            val diastolic = if (hasPressure()) diastolic else null
            val pulse = if (hasPulse()) pulse else null

            val item = DiaryEntry.Pressure(recordedDate, systolic, diastolic, pulse)
            outputList += item
        }

        if (hasWeight() || hasBodyFat()) {
            // Built even when only body fat is present, then replaced by null below.
            val weight = Weight(weight.kg, weightUnit)
            val weightDisplay = if (hasWeight()) weight else null
            val bodyFat = if (hasBodyFat()) bodyFat else null

            val item = DiaryEntry.Weight(recordedDate, weightDisplay, bodyFat)
            outputList += item
        }

        // Nutrition totals take priority, and food photos appear only when hasFood is false.
        if (hasFood()) {
            val info = foodCalculator.diaryNutritionInfo(listOf(this))

            val item = DiaryEntry.DietCalories(recordedDate, info.totalCalories, info.totalCarbohydrate)
            outputList += item
        } else if (foodPhotoList.isNotEmpty()) {
            val item = DiaryEntry.DietPhoto(recordedDate, foodPhotoList)
            outputList += item
        }

        // For example, 2 insulin, 1 oral and 0 custom entries give one Medication entry with a
        // count of 3.
        val medicationCount =
            insulinList.size + oralMedicineList.size + customMedicineList.size

        if (medicationCount > 0) {
            val item = DiaryEntry.Medication(recordedDate, medicationCount)
            outputList += item
        }

        if (!detail.isNullOrBlank()) {
            val item = DiaryEntry.NoteText(recordedDate, this.detail!!)
            outputList += item
        } else if (notePhotoList.isNotEmpty()) {
            val item = DiaryEntry.NotePhoto(recordedDate, notePhotoList)
            outputList += item
        }

        if (hasExercise()) {
            val caloriesSum = exerciseList.fold(initial = 0) { calories, exercise ->
                calories + exercise.duration
            }

            val item = DiaryEntry.Exercise(recordedDate, caloriesSum)
            outputList += item
        }

        if (hasFeeling()) {
            val item = DiaryEntry.Feeling(recordedDate, feelingList)
            outputList += item
        }

        if (hasAbdominalCircumference()) {
            val abdominal = abdominalCircumference.centimeters
            val item = DiaryEntry.AbdominalCircumference(recordedDate, abdominal)
            outputList += item
        }

        return outputList
    }

    companion object {
        private const val DEFAULT_MAX_ITEM_COUNT = 4
    }
}
