/*
 * Numbers the diary record types, giving each a label resource and a short name. Medication
 * appears only as the subtypes 51 to 53 in allTypes. Both lookups return null for unlisted
 * numbers, so callers must handle a nullable result.
 */
package diary.labels

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DiaryTypeMapper {

    companion object {
        /**
         * The list omits 5, so medication is listed only through its three subtypes.
         */
        fun allTypes() = listOf(1, 2, 3, 4, 51, 52, 53, 6, 7, 8, 9)

        @StringRes
        fun typeLabel(type: Int) = when(type) {
            1 -> R.string.diary_glucose
            2 -> R.string.diary_pressure
            3 -> R.string.diary_weight
            4 -> R.string.diary_body_fat
            // Code 5 has a label here, but typeName has no entry for it and returns null.
            5 -> R.string.diary_medication
            51 -> R.string.medication_type_insulin
            52 -> R.string.medication_type_oral
            53 -> R.string.medication_type_custom
            6 -> R.string.diary_diet
            7 -> R.string.diary_exercise
            8 -> R.string.diary_note_photo
            9 -> R.string.diary_mood
            else -> null
        }

        fun typeName(type: Int) = when(type) {
            1 -> "bg"
            2 -> "bp"
            3 -> "weight"
            4 -> "body_fat"
            51 -> "insulin"
            52 -> "oad"
            53 -> "custom_medicine"
            6 -> "food"
            7 -> "exercise"
            8 -> "note"
            9 -> "feeling"
            else -> null
        }
    }
}
