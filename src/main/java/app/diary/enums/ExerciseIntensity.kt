/*
 * Ties each intensity string to its option, title and legend string resources and a met figure.
 * fromValue parses the string, and selectableLevels lists the levels offered for choice.
 */
package app.diary.enums

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

enum class ExerciseIntensity(
    val value: String,
    @StringRes val optionResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val legendResId: Int,
    val met: Double
) {
    @SerializedName("low")
    LOW("low", R.string.exercise_intensity_select_low,R.string.exercise_low_intensity, R.string.min_low_intensity,2.5),

    @SerializedName("moderate")
    MODERATE("moderate",R.string.exercise_intensity_select_moderate, R.string.exercise_moderate_intensity, R.string.min_moderate_intensity,4.5),

    @SerializedName("high")
    HIGH("high", R.string.exercise_intensity_select_high, R.string.exercise_high_intensity, R.string.min_high_intensity,7.0),

    @SerializedName("none")
    NONE("none", R.string.exercise_intensity_select,0, 0,0.0);

    companion object {
        fun fromValue(value: String?): ExerciseIntensity {
            // Case is ignored, and unknown or null values fall back to NONE.
            return ExerciseIntensity.entries.find { it.value.equals(value, ignoreCase = true) }
                ?: NONE
        }
        
        fun selectableLevels(): List<ExerciseIntensity> {
            // NONE is left out, so only the three levels are offered, from LOW to HIGH.
            return listOf(LOW, MODERATE, HIGH)
        }
    }
}
