/*
 * Draws a three-coloured bar on a 0–100 range slider whose two thumbs split the bar into left,
 * middle and right shares, and reports those shares as integer percentages. setPercentageValues
 * turns three percentages into cumulative thumb positions, and the change listener turns thumb
 * positions back into three numbers for the PercentageListener. The base track tints are made
 * transparent, so onDraw paints the three segments itself between the thumb positions and then
 * lets the base class draw the thumbs on top.
 */
package com.h2.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.RangeSlider
import com.evvezo.android.h2syncapp.R
import app.analytics2.AppLogger

class H2RangeSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RangeSlider(context, attrs, defStyleAttr) {
    interface PercentageListener {
        fun onChanged(leftPercentage: Int, middlePercentage: Int, rightPercentage: Int)
    }

    /**
     * Set through setEventListener and null until then, so any change before that is not reported.
     */
    private var percentageListener: PercentageListener? = null
    private val leftPaint = Paint().apply {
        color =
            ContextCompat.getColor(context, R.color.diet_diary_carbs_circle)
        isAntiAlias = true
    }

    private val middlePaint = Paint().apply {
        color =
            ContextCompat.getColor(context, R.color.diet_diary_protein_circle)
        isAntiAlias = true
    }

    private val rightPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.diet_diary_fat_circle)
        isAntiAlias = true
    }

    private val trackHeight: Float = context.resources.getDimension(R.dimen.medium)
    private val cornerRadius: Float = context.resources.getDimension(R.dimen.medium)
    private val leftRect = RectF()
    private val middleRect = RectF()
    private val rightRect = RectF()

    /**
     * Kept in a field so that one instance is registered in init; it forwards to the companion
     * function with this slider passed explicitly.
     */
    private val changeListener =
        RangeSlider.OnChangeListener { sliderView, value, isFromUser ->
            notifyValuesChanged(this, sliderView, value, isFromUser)
        }

    init {
        valueFrom = 0f
        valueTo = 100f
        stepSize = 1f

        isTickVisible = false

        labelBehavior = LabelFormatter.LABEL_GONE
        trackActiveTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        trackInactiveTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        thumbTintList = ColorStateList.valueOf(Color.WHITE)
        setThumbRadiusResource(R.dimen.normal_large)
        setThumbElevationResource(R.dimen.small_normal)

        // This must follow the valueFrom/valueTo setup because thumb positions are scaled by
        // valueTo; it places the thumbs at 33 and 66.
        setPercentageValues(33, 33, 34)

        // Registered after the initial values are set, so that first setValues call does not reach
        // changeListener.
        addOnChangeListener(changeListener)

        // Forced left-to-right so the first thumb and the left segment stay on the left in RTL
        // locales, which matches the x arithmetic in onDraw.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    override fun onDraw(canvas: Canvas) {
        val trackHeightPx = height

        val valueRange = valueTo - valueFrom
        // Maps a value to pixels: with a 0–100 range, value 33 sits 33% along trackWidth, shifted
        // right by the side padding.
        val leftX = ((values[0] - valueFrom) / valueRange) * trackWidth + trackSidePadding
        val rightX = ((values[1] - valueFrom) / valueRange) * trackWidth + trackSidePadding

        val centerY = (trackHeightPx / 2).toFloat()
        val halfHeight = trackHeight / 2f
        val top = centerY - halfHeight
        val bottom = centerY + halfHeight

        // Left portion (track start to leftX)
        leftRect.set(trackSidePadding.toFloat(), top, leftX, bottom)
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, leftPaint)

        // Middle portion (between leftX and rightX)
        middleRect.set(leftX, top, rightX, bottom)
        canvas.drawRect(middleRect, middlePaint)

        // Right portion (rightX to track end)
        rightRect.set(rightX, top, (trackWidth + trackSidePadding).toFloat(), bottom)
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, rightPaint)

        // Called last so the thumbs are painted over the custom segments.
        super.onDraw(canvas)
    }

    companion object {
        private fun notifyValuesChanged(
            thiz: H2RangeSlider,
            sliderView: RangeSlider,
            value: Float,
            isFromUser: Boolean
        ) {
            val values: List<Float> = sliderView.values
            val minVal: Int = thiz.minSeparation.toInt()
            // The left share is clamped so that at least minSeparation remains for each of the
            // other two shares.
            val selected1 = values[0].toInt().coerceIn(
                minVal,
                (thiz.valueTo - (2 * minVal)).toInt()
            )
            val selected2 = values[1].coerceAtMost(thiz.valueTo - minVal)

            // The middle share is the gap between the thumbs. The right share comes from the
            // remainder rather than from selected2, so the three add up to valueTo unless a
            // minimum clamp applies. For example, thumbs at 30 and 70 with valueTo 100 and
            // minSeparation 0 give 30, 40 and 30.
            val middlePosition = (selected2 - selected1).toInt()
            val selected1Percentage = middlePosition.coerceAtLeast(minVal)
            val selected2Percentage =
                (thiz.valueTo - selected1Percentage - selected1).toInt().coerceAtLeast(minVal)

            val percentageListener = thiz.percentageListener
            percentageListener?.onChanged(selected1, selected1Percentage, selected2Percentage)
        }
    }

    fun setEventListener(listener: PercentageListener) {
        this.percentageListener = listener
    }

    fun setLeftColor(@ColorRes colorValue: Int) {
        leftPaint.color = ContextCompat.getColor(context, colorValue)
    }

    fun setMiddleColor(@ColorRes colorValue: Int) {
        middlePaint.color = ContextCompat.getColor(context, colorValue)
    }

    fun setRightColor(@ColorRes colorValue: Int) {
        rightPaint.color = ContextCompat.getColor(context, colorValue)
    }

    fun setPercentageValues(leftPercentage: Int, middlePercentage: Int, rightPercentage: Int) {
        // Invalid input is logged and ignored, which leaves the thumbs where they were.
        if (leftPercentage < 0 || middlePercentage < 0 || rightPercentage < 0) {
            AppLogger.error("H2RangeSlider", "All percentages must be non-negative")
            return
        }

        // Validate the sum of percentages
        val totalPercentage = leftPercentage + middlePercentage + rightPercentage
        if (totalPercentage != 100) {
            AppLogger
                .error(
                    "H2RangeSlider",
                    "The sum of percentages must be exactly 100, but got $totalPercentage."
                )
            return
        }

        // Thumb positions are cumulative: (20, 50, 30) with valueTo 100 puts the thumbs at 20 and
        // 70, and the right share is implied by the gap up to valueTo.
        val leftToValue = leftPercentage / 100.0f * valueTo
        val middleToValue = (middlePercentage + leftPercentage) / 100.0f * valueTo
        setValues(leftToValue, middleToValue)
    }
}
