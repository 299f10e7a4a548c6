/*
 * Supplies the colorful diary medication drawables for insulin, oral and medication entries, a
 * second DiaryIconSet beside the comparison set.
 */
package ui.diary.icons

import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

class DiaryMedicationIconSet : DiaryIconSet {
    @DrawableRes override val insulinIconRes: Int = R.drawable.icon_diary_medication_insulin_colorful
    @DrawableRes override val oralIconRes: Int = R.drawable.icon_diary_medication_oral_colorful_oral
    @DrawableRes override val medicationIconRes: Int = R.drawable.icon_diary_medication_colorful
}
