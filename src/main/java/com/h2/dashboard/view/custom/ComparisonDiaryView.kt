/*
 * Draws one diary slot of the comparison tray in one of two states. Filled shows a diary's date
 * and time with a tinted icon; empty shows a placeholder background that can be tapped. setDate
 * and setEmptyView switch between the states by toggling the diary group's visibility, the
 * layout's clickability and its background, so whichever of the two was called last decides the
 * look.
 */
package com.h2.dashboard.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.CgmComparisonDiaryBinding
import app.format2.formatSkeleton
import app.format2.formatWithSkeleton
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import java.util.Date

class ComparisonDiaryView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CgmComparisonDiaryBinding.inflate(LayoutInflater.from(context), this, true)
    private val baseColor: Int

    init {
        // The icon tint comes from the first attribute of the ComparisonDiaryView styleable and
        // falls back to the cgm_comparison_base color. recycle returns the TypedArray once it has
        // been read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ComparisonDiaryView)
        baseColor = attributes.getColor(
            0,
            ContextCompat.getColor(context, R.color.cgm_comparison_base),
        )
        attributes.recycle()
    }

    fun setDate(date: Date) {
        // The date goes on the first line and the hour and minute on the second, each formatted by
        // its own skeleton.
        val dateStr = "${formatSkeleton(date, "date")}\n${date.formatWithSkeleton(context, "hour_and_minute")}"
        binding.diaryDateText.text = dateStr
        binding.cgmComparisonIcon.setColorFilter(baseColor)
        showWithTransition(binding.groupDiary)
        binding.layout.isClickable = false
        binding.layout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_with_gray_stroke_5_corner)
    }

    fun setEmptyView() {
        // INVISIBLE rather than GONE keeps the group's space, so the slot keeps its size while
        // empty.
        binding.groupDiary.visibility = View.INVISIBLE
        binding.layout.isClickable = true
        binding.layout.background =
            ContextCompat.getDrawable(context, R.drawable.bg_gray100_rectangle_with_5dp_corners_4dp_dash)
    }

    fun setEmptyViewClickedListener(onClick: () -> Unit) {
        binding.layout.setOnSingleTapListener {
            onClick.invoke()
        }
    }

    fun setRemoveClickListener(onClick: () -> Unit) {
        binding.imageCgmComparisonCancel.setOnSingleTapListener {
            onClick.invoke()
        }
    }
}
