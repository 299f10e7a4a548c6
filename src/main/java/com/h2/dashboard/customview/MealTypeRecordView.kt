/*
 * Shows whether a meal type has been recorded. A recorded meal gets a white check on a solid green
 * circle, and an unrecorded one gets a green plus on a faint green circle. The meal type's name
 * label is shown next to the icon.
 */
package com.h2.dashboard.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.h2.diary.data.annotation.DiaryMealType
import com.evvezo.android.h2syncapp.R
import app.binding.MealTypeRecordBinding

@StabilityInferred(parameters = 0)
class MealTypeRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: MealTypeRecordBinding = MealTypeRecordBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setViews(isRecorded: Boolean, @DiaryMealType.Type diaryMealType: String) {
        with(binding) {
            if (isRecorded) {
                imageCheck.setImageResource(R.drawable.ic_check)
                imageCheck.setBackgroundResource(R.drawable.bg_circle_green)
                ImageViewCompat.setImageTintList(
                    imageCheck,
                    ColorStateList.valueOf(ContextCompat.getColor(imageCheck.context, R.color.white))
                )
                // The filter is cleared because the other branch sets one. Without this, a view
                // switched from unrecorded to recorded would keep the green filter over the white
                // tint.
                imageCheck.colorFilter = null
            } else {
                imageCheck.setImageResource(R.drawable.ic_add_bold)
                imageCheck.setBackgroundResource(R.drawable.bg_circle_green_alpha10)
                ImageViewCompat.setImageTintList(
                    imageCheck,
                    ColorStateList.valueOf(ContextCompat.getColor(imageCheck.context, R.color.primary_green))
                )
                // The green tint and the green colour filter are both applied to the plus icon.
                imageCheck.setColorFilter(ContextCompat.getColor(imageCheck.context, R.color.primary_green))
            }

            // When toStringResId gives null for this type, the label is left untouched and keeps
            // its previous text.
            DiaryMealType.toStringResId(diaryMealType)?.let {
                textMealType.setText(it)
            }
        }
    }
}
