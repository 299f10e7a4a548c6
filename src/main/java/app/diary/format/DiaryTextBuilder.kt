/*
 * Turns parsed voice-diary entities into diary fields. Each build method matches spoken item names
 * case-insensitively against favorite and then default lists, attaches the spoken quantity to each
 * match, and gathers unmatched items into one comma-joined leftover string through formatItemLine.
 * The numeric normalizers keep values within fixed ranges, round them, convert the alternate
 * glucose and weight units to base units, and return null when a value is out of range.
 * resolveStateAndMeal picks a consistent state and meal, falling back to the routine's meal period
 * for the diary date. The object holds no state, so calls need no order.
 */
package app.diary.format

import app.datetime.parseIsoMinutes
import app.diary.model.VoiceDiaryExerciseEntity
import app.diary.model.VoiceDiaryFoodEntity
import app.diary.model.VoiceDiaryMedicineEntity
import app.settings2.UserSettings
import app.units2.toKilograms
import app.units2.toMgPerDl
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import app.files3.LanguageHelper
import diary.convert.MealPeriodUtils
import format.number.formatFloat
import format.number.NumberFormatter
import java.util.Date
import kotlin.math.roundToInt
import mapper.ExerciseTypeMapper
import locale.languages.LanguageDisplayNames

object DiaryTextBuilder {

    /**
     * Computed on every read rather than stored once.
     */
    val placeholder: String
        get() = LanguageHelper.getLocalizedText(LanguageDisplayNames)

    /**
     * Accepts 0.1 to 299 inclusive and rounds to one decimal, so 72.46 becomes 72.5. Null or
     * out-of-range input such as 0.05 gives null.
     */
    fun sanitizeWeight(value: Float?): Float? =
        value?.takeIf { it in 0.1f..299f }?.roundFloatHalfUp(1)

    /**
     * Zero and negatives are rejected and 99 itself is kept; the range check runs before rounding.
     */
    fun sanitizeSmallValue(value: Float?): Float? =
        value?.takeIf { it > 0 && it <= 99 }?.roundFloatHalfUp(1)

    /**
     * Order is fixed: food, exercise, medicine, then general note, one per line. Null or empty
     * notes are skipped, and if all are empty the result is "".
     */
    fun joinNotes(foodNote: String?, exerciseNote: String?, medicineNote: String?, note: String?): String {
        val sb = StringBuilder()
        appendNonEmpty(foodNote, sb)
        appendNonEmpty(exerciseNote, sb)
        appendNonEmpty(medicineNote, sb)
        appendNonEmpty(note, sb)
        return sb.toString()
    }

    /**
     * Returns the earlier of the parsed recordedAt and current. A null or empty recordedAt, or an
     * equal time, yields current.
     */
    fun earlierRecordTime(recordedAt: String?, current: Date): Date =
        recordedAt?.takeIf { it.isNotEmpty() }?.let {
            it.parseIsoMinutes().let { d -> if (d.time < current.time) d else current }
        } ?: current

    /**
     * Returns custom matches, default matches and leftover text. A default match is tried only
     * when no custom match was added, which includes a custom match rejected for its duration.
     */
    fun buildExercises(exerciseEntityList: List<VoiceDiaryExerciseEntity>?,
                       customList: List<Exercise.Custom>,
                       defaultList: List<Exercise.Default>,
                       minuteUnitString: String,
                       hourUnitString: String,
                       comma: String): Triple<List<Exercise.Custom>, List<Exercise.Default>, String> {
        val exercises = mutableListOf<Exercise.Custom>()
        val defaults = mutableListOf<Exercise.Default>()
        var leftover = ""
        exerciseEntityList?.forEach { ex ->
            val raw = ex.name?.takeIf { it.isNotEmpty() } ?: return@forEach
            val itemName = raw.stripNewlines()
            val unitType = ExerciseTypeMapper.mapUnit(ex.unit)
            // Hours keep their fraction, so 1.5 hours becomes 90 minutes. Other units use only the
            // integer part, so 30.7 becomes 30. A null duration becomes 0, which no match accepts.
            val minutes = if (unitType == "hours") ((ex.duration ?: 0f) * 60).roundToInt() else toMinutes(unitType, ex.duration?.toInt() ?: 0)

            var added = false
            // A match is used only for 1 to 595 minutes. For example, 10 hours is 600 minutes, so
            // the item goes to the leftover text.
            customList.find { it.name.equals(itemName, ignoreCase = true) }?.let { fav ->
                if (minutes in 1..595) {
                    exercises.add(fav.copy(duration = minutes))
                    added = true
                }
            }
            if (!added) {
                defaultList.find { it.name.equals(itemName, ignoreCase = true) }?.let { def ->
                    if (minutes in 1..595) {
                        defaults.add(def.copy(duration = minutes))
                        added = true
                    }
                }
            }
            if (!added) {
                // Only minutes and hours get a localized unit word; other units leave the line
                // without a unit. The leftover line shows the spoken duration, not the converted
                // minutes.
                val unit = when (ExerciseTypeMapper.mapUnit(ex.unit)) {
                    "minutes" -> minuteUnitString
                    "hours" -> hourUnitString
                    else -> null
                }
                leftover += formatItemLine(itemName, ex.duration, unit, comma, leftover.isNotEmpty())
            }
        }
        return Triple(exercises, defaults, leftover)
    }

    fun buildFoods(foodEntityList: List<VoiceDiaryFoodEntity>?,
                   favoriteFoods: List<Food>,
                   defaultFoods: List<DefaultFood>,
                   comma: String): Triple<List<Food>, List<DefaultFood>, String> {
        val foods = mutableListOf<Food>()
        val defaults = mutableListOf<DefaultFood>()
        var leftover = ""
        // Unlike exercises, matched foods are not copied: defaultServing is set on the caller's
        // own list element, and a repeated name adds the same instance again with the later
        // serving.
        foodEntityList?.forEach { food ->
            val raw = food.name?.takeIf { it.isNotEmpty() } ?: return@forEach
            val itemName = raw.stripNewlines()
            // A missing quantity counts as one serving for matching. The leftover line still uses
            // the raw quantity, so it shows no number.
            val serving = food.quantity ?: 1f

            var added = false
            favoriteFoods.find { it.name.equals(itemName, ignoreCase = true) }?.let { fav ->
                if (serving <= 19.9f) {
                    fav.defaultServing = serving
                    foods.add(fav)
                    added = true
                }
            }
            if (!added) {
                defaultFoods.find { it.name.equals(itemName, ignoreCase = true) }?.let { def ->
                    if (serving <= 19.9f) {
                        def.defaultServing = serving
                        defaults.add(def)
                        added = true
                    }
                }
            }
            if (!added) {
                leftover += formatItemLine(itemName, food.quantity, food.unit, comma, leftover.isNotEmpty())
            }
        }
        return Triple(foods, defaults, leftover)
    }

    fun buildMedicines(medicineEntityList: List<VoiceDiaryMedicineEntity>?,
                       preferenceMedicineList: List<Medicine>,
                       comma: String): Pair<Triple<List<Medicine.Insulin>, List<Medicine.Oral>, List<Medicine.Custom>>, String> {
        val insulins = mutableListOf<Medicine.Insulin>()
        val orals = mutableListOf<Medicine.Oral>()
        val customs = mutableListOf<Medicine.Custom>()
        var leftover = ""
        medicineEntityList?.forEach { med ->
            val name = med.name?.takeIf { it.isNotEmpty() } ?: return@forEach
            // One preference list serves all medicine kinds, and the first case-insensitive name
            // match wins. Each match is copied by subtype with the spoken value as serving, with
            // no range check.
            val m = preferenceMedicineList.firstOrNull { name.equals(it.name, ignoreCase = true) }
            if (m != null) {
                when(m) {
                    is Medicine.Insulin -> insulins.add(m.copy(serving = med.value))
                    is Medicine.Oral -> orals.add(m.copy(serving = med.value))
                    is Medicine.Custom -> customs.add(m.copy(serving = med.value))
                }
            } else {
                leftover += formatItemLine(name, med.value, med.unit, comma, leftover.isNotEmpty())
            }
        }
        return Triple(insulins, orals, customs) to leftover
    }

    /**
     * 確保血糖數值依照單位轉換 (0: mg/dL, 1: mmol/L, 其他: null)
     * - mg/dL: 範圍為 1.0-900 mg/dL
     * - mmol/L: 範圍為 大於 0 至 50 mmol/L
     */
    fun normalizeGlucose(value: Float?, glucoseUnit: Int?): Float? = when {
        // mg/dL is rounded to a whole number. mmol/L is rounded to one decimal and then converted
        // with toMgPerDl, so the result is always in mg/dL.
        glucoseUnit == 0 && value != null && value in 1f..900f -> value.roundFloatHalfUp(0)
        glucoseUnit == 1 && value != null && value > 0f && value <= 50f -> value.roundFloatHalfUp(1).toMgPerDl(1)
        else -> null
    }

    /**
     * Unit 0 is rounded as is. Unit 1 is rounded and then passed through toKilograms. Any other
     * unit, or a non-positive value, gives null.
     */
    fun normalizeWeight(value: Float?, weightUnit: Int): Float? = when {
        weightUnit == 0 && value != null && value > 0f && value <= 500f -> value.roundFloatHalfUp(1)
        1 == weightUnit && value != null && value > 0f && value <= 1102.3f -> value.roundFloatHalfUp(1).toKilograms(1)
        else -> null
    }

    /**
     * Both bounds are inclusive, so (5, 1, 10) gives 5f and (11, 1, 10) gives null.
     */
    fun toFloatInRange(value: Int?, low: Int, high: Int): Float? =
        if (value != null && value in low..high) value.toFloat() else null

    fun resolveStateAndMeal(entityState: String?, entityMealType: String?,
                            diaryDate: Date, routine: UserSettings.Routine): Pair<String, String?> {
        var state = DiaryStateType.valueOf(entityState)
        var meal = DiaryMealType.valueOf(entityMealType)

        // An explicit "other" that comes with a meal is read as before_meal and keeps the meal.
        if (!entityState.isNullOrEmpty() && state == "other" && meal != null) {
            state = "before_meal"
        } else if (state == "other" && meal == null) {
            state = MealPeriodUtils.getMealPeriodGroup(routine, diaryDate)
            meal = MealPeriodUtils.getMealNameFor(routine, diaryDate)
        } else if (entityState.isNullOrEmpty() || !isValidStateForMeal(state, meal)) {
            state = MealPeriodUtils.getMealPeriodGroup(routine, diaryDate)
            meal = MealPeriodUtils.getMealNameFor(routine, diaryDate)
        }

        return state to meal
    }

    /**
     * Before and after meal states need a meal; the listed non-meal states must have none. Unknown
     * states are invalid, which forces the routine fallback.
     */
    private fun isValidStateForMeal(state: String, mealType: String?): Boolean = when (state) {
        "before_meal", "after_meal" -> mealType != null
        "midnight", "wakeup", "bedtime",
        "before_exercise", "after_exercise",
        "other" -> mealType == null
        else -> false
    }

    // Helper functions specific to this object
    private fun Float.roundFloatHalfUp(places: Int): Float = NumberFormatter.roundFloatHalfUp(this, places)

    /**
     * Removes real newline characters and also the literal two-character sequence backslash-n.
     */
    fun String.stripNewlines(): String = this.replace("\n", "").replace("\\n", "")

    private fun toMinutes(type: String, duration: Int): Int = if (type == "hours") duration * 60 else duration

    private fun appendNonEmpty(str: String?, builder: StringBuilder) {
        if (!str.isNullOrEmpty()) {
            // Separators go only between entries, so the result has no leading or trailing
            // newline.
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append(str)
        }
    }

    fun formatItemLine(itemName: String, itemServing: Float?, itemUnit: String?,
                       comma: String, hasPrevious: Boolean): String {
        // For example, ("Rice", null, "bowl", ",", true) gives ", Rice bowl". The trailing space
        // is trimmed, and no space is added before the comma, so callers can append the result
        // directly.
        val server = itemServing?.let { " ${it.formatFloat()}" }.orEmpty()
        val unit = itemUnit?.let { " $it" }.orEmpty()
        val delimiter = if (hasPrevious) "$comma " else ""
        return "$delimiter$itemName$server$unit ".trim()
    }
}
