/*
 * Defines the fixed set of diary entry kinds as immutable data variants. Each variant pairs a Date
 * with its own payload, such as text, photos or readings.
 */
package app.diary.entry

import com.h2.diary.data.model.Feeling as FeelingModel
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.Length
import com.h2.models.unit.Weight as WeightUnit
import java.util.Date

/**
 * Being sealed, a when over DiaryEntry can cover every variant without an else branch, so adding a
 * variant makes those checks fail to compile until it is handled.
 */
sealed class DiaryEntry {
    data class NoteText(val date: Date, val text: String) : DiaryEntry()
    data class NotePhoto(val date: Date, val images: List<DiaryPhoto>) : DiaryEntry()
    data class Glucose(val date: Date, val bloodGlucose: BloodGlucoseDisplay) : DiaryEntry()
    /**
     * Systolic, diastolic and pulse are nullable independently, so a reading may carry any subset
     * of them.
     */
    data class Pressure(val date: Date, val systolic: Float?, val diastolic:Float?, val pulse:Int?) : DiaryEntry()
    data class AbdominalCircumference(val date: Date, val length:Length):DiaryEntry()
    /**
     * Weight and fat are each nullable, so either value can be present without the other.
     */
    data class Weight(val date: Date, val weight: WeightUnit?, val fat:Float?):DiaryEntry()
    data class Medication(val date: Date, val count:Int):DiaryEntry()
    data class Feeling(val date: Date, val feelings:List<FeelingModel>):DiaryEntry()
    data class Exercise(val date: Date, val min: Int) : DiaryEntry()
    data class DietCalories(val date: Date, val calories: Float, val carbs: Float) : DiaryEntry()
    data class DietPhoto(val date: Date, val images: List<DiaryPhoto>) : DiaryEntry()
}
