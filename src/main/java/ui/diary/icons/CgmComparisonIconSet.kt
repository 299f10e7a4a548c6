/*
 * Supplies the drawable resources for insulin, oral and medication diary entries from the CGM
 * comparison drawables, fixed for each instance.
 */
package ui.diary.icons

import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

class CgmComparisonIconSet : DiaryIconSet {
    @DrawableRes override val insulinIconRes: Int = R.drawable.ic_cgm_comparison_diary_insulin
    @DrawableRes override val oralIconRes: Int = R.drawable.ic_cgm_comparison_diary_oral
    @DrawableRes override val medicationIconRes: Int = R.drawable.ic_cgm_comparison_diary_medication
}
