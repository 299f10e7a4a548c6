/*
 * Ties each diary category to the drawable used as its marker icon on the chart.
 */
package app.diary.chart

import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

/** Diary entry category with its chart marker icon. */
enum class DiaryCategory(
  @param:DrawableRes val iconResId: Int,
) {
  FOOD(R.drawable.ic_diary_diet_cgm_marker),
  EXERCISE(R.drawable.ic_diary_exercise_cgm),
  MEDICATION(R.drawable.ic_diary_medicine_cgm),
  ;

  companion object {
    /**
     * Matches names case-insensitively; a null or unknown name yields null rather than a default.
     */
    fun fromName(value: String?): DiaryCategory? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
  }
}
