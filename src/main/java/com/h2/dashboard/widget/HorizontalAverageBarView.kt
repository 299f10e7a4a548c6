/*
 * package com.h2.dashboard.widget
 */
package com.h2.dashboard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

/**
 * A horizontal bar view that displays average value as a marker on a scale
 * and bar range between min and max values, with tick lines and a label
 */
class HorizontalAverageBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Layout Direction flag
    private val isRtl: Boolean = context.resources.getBoolean(R.bool.is_rtl)

    // Marker, bar and label dimensions
    private val markerRadius: Float = resources.getDimension(R.dimen.one_dp)
    /**
     * Pixel sizes for the marker, bar, and label, read once from dimension resources.
     */
    private val markerWidth: Float = resources.getDimension(R.dimen.xsmall)
    private val markerHeight: Float = resources.getDimension(R.dimen.normal)
    private val barCornerRadius: Float = resources.getDimension(R.dimen.xxsmall)
    private val barVerticalOffset: Float = resources.getDimension(R.dimen.medium_normal)
    private val labelSize: Float = resources.getDimension(R.dimen.normal)

    // Border (Solid/Dashed)
    private val bounds = RectF()
    /**
     * This stroke width is never drawn because the paint only fills. It is used in onLayout to
     * inset the bounds.
     */
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gray_100)
        style = Paint.Style.FILL
    }

    private val gridPath = Path()
    /**
     * The dash pattern is 10px on and 10px off, starting at phase 0.
     */
    private val dashedBorderPaint = Paint().apply {
        pathEffect = DashPathEffect(
            FloatArray(2) { 10F }, 0f
        )
        style = Paint.Style.STROKE
        color = ResourcesCompat.getColor(context.resources, R.color.gray_300, null)
    }
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = ResourcesCompat.getColor(context.resources, R.color.gray_300, null)
    }

    // Value Range Bars
    private val barRect = RectF()
    private val barPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(context.resources, R.color.primary_dark, null)
    }

    // Average Marker
    private val markerRect = RectF()
    private val averagePaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ResourcesCompat.getColor(context.resources, R.color.primary_green, null)
    }
    /**
     * Holds the label's x position and text baseline y, as filled in by updateMarkerRect.
     */
    private val textPosition = FloatArray(2)

    // Average Marker's Label
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        textSize = labelSize
        isAntiAlias = true
        color = ResourcesCompat.getColor(context.resources, R.color.gray_900, null)
    }

    // Values
    private var averageValue: Float = 0f
    /**
     * The visible range defaults to 0..100. The setters only accept values that keep min strictly
     * below max, so the scale divisor is never zero or negative through them.
     */
    private var visibleMinValue: Float = 0f
    private var visibleMaxValue: Float = 100f
    private var barMin = 0f
    private var barMax = 0f

    // Dimensions
    private var viewHeight: Float = 0f
    private var viewWidth: Float = 0f

    // Ticks
    private var tickCount: Int = 4
    /**
     * tickCount 4 splits the width into four parts, which gives three interior tick lines.
     */
    private var tickPositions: MutableList<Float> = mutableListOf()

    // Layout recalculation flag
    private var dirty: Boolean = false
    /**
     * Formatted average label, set together with averageValue.
     */
    private var averageText: String = ""

    companion object {}

    /**
     * FrameLayout skips onDraw unless willNotDraw is cleared. setBorderWidth also marks the layout
     * dirty.
     */
    init {
        setWillNotDraw(false)
        setBorderWidth(1f)
        setBorderColor(ResourcesCompat.getColor(context.resources, R.color.gray_500, null))
    }

    // Section:: Measurement
    private fun updateLayout() {
        // The bar is computed first because updateMarkerRect uses barRect.centerY() for its
        // vertical position.
        updateBarRect()
        updateMarkerRect()
        updateTickPositions()
        dirty = false
    }

    private fun updateMarkerRect() {
        // An out-of-range average gets a zero-size marker. Its label is pinned to the start edge
        // (x = viewWidth in RTL) just below the bar, and onDraw still draws the label when the
        // average is above 0.
        if (averageValue < visibleMinValue || averageValue > visibleMaxValue) {
            // Handle case when average value is outside visible range
            markerRect.left = 0f
            markerRect.right = 0f
            markerRect.top = 0f
            markerRect.bottom = 0f

            textPosition[0] = if (isRtl) viewWidth else 0f
            textPosition[1] = barRect.centerY() + markerHeight / 2 + labelSize
            return
        }

        // The average is scaled linearly and measured from the right edge in RTL. For example,
        // with range 0..200 and width 400, avg 50 gives 50 × 2 = 100 in LTR and (200 − 50) × 2 =
        // 300 in RTL, plus half the stroke width.
        val markerCenterX: Float = if (isRtl) {
            (visibleMaxValue - averageValue) * (viewWidth / (visibleMaxValue - visibleMinValue)) + averagePaint.strokeWidth / 2
        } else {
            (averageValue - visibleMinValue) * (viewWidth / (visibleMaxValue - visibleMinValue)) + averagePaint.strokeWidth / 2
        }

        markerRect.left = markerCenterX - markerWidth / 2
        markerRect.right = markerCenterX + markerWidth / 2
        markerRect.top = barRect.centerY() - markerHeight / 2
        markerRect.bottom = barRect.centerY() + markerHeight / 2

        textPosition[0] = markerRect.centerX()
        textPosition[1] = markerRect.bottom + labelSize
    }

    private fun updateTickPositions() {
        tickPositions.clear()
        // With width 400 and 4 ticks, the spacing is 100 and the lines sit at 100, 200 and 300,
        // each shifted by half the border stroke.
        val tickSpacing = viewWidth / tickCount
        repeat(tickCount - 1) { i ->
            tickPositions.add((i + 1) * tickSpacing + borderPaint.strokeWidth / 2)
        }
    }

    private fun updateBarRect() {
        // For example, range 0..200 on width 400 gives scaleFactor 2, so barMin 50 and barMax 150
        // map to left 100 and right 300. Ends outside the range clamp to 0 or viewWidth.
        val scaleFactor = viewWidth / (visibleMaxValue - visibleMinValue)

        barRect.left = if (barMin >= visibleMinValue) {
            (barMin - visibleMinValue) * scaleFactor + barPaint.strokeWidth / 2
        } else {
            0f
        }

        barRect.right = if (barMax <= visibleMaxValue) {
            (barMax - visibleMinValue) * scaleFactor - barPaint.strokeWidth / 2
        } else {
            viewWidth
        }

        // In RTL, both ends are mirrored across the width, so left 100 and right 300 become 300
        // and 100.
        if (isRtl) {
            barRect.left = viewWidth - barRect.left
            barRect.right = viewWidth - barRect.right
        }

        // The bar occupies a band barVerticalOffset tall that ends exactly at the vertical center.
        barRect.top = viewHeight / 2 - barVerticalOffset
        barRect.bottom = viewHeight / 2
    }

    /**
     * Zeroed values make onDraw skip both the range bar and the marker. This method does not set
     * dirty or trigger a redraw.
     */
    fun reset() {
        averageValue = 0f
        barMin = 0f
        barMax = 0f
    }

    // Section:: Draw Graph

    override fun onDraw(canvas: Canvas) {
        // Positions are recomputed lazily here after any setter that set dirty, so several setters
        // cost only one recalculation.
        if (dirty) {
            updateLayout()
        }

        canvas.drawRect(bounds, backgroundPaint)

        // Solid border, then dashed tick lines
        canvas.drawRect(bounds, borderPaint)
        // The path is rebuilt on every draw from tickPositions, so tick changes appear without any
        // separate path state.
        gridPath.reset()
        tickPositions.forEach { x ->
            gridPath.moveTo(x, 0f)
            gridPath.lineTo(x, viewHeight)
        }
        canvas.drawPath(gridPath, dashedBorderPaint)

        // value range bar
        if (barMax > 0f && barMin > 0f) {
            canvas.drawRoundRect(barRect, barCornerRadius, barCornerRadius, barPaint)
        }

        // draw marker and label
        if (averageValue > 0F) {
            canvas.drawRoundRect(markerRect, markerRadius, markerRadius, averagePaint)
            canvas.drawText(
                averageText,
                textPosition[0],
                textPosition[1],
                textPaint
            )
        }
    }

    /**
     * Change the size dimensions
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The size is taken after the super layout so the view's own width and height are final.
        super.onLayout(changed, left, top, right, bottom)
        viewHeight = height.toFloat()
        viewWidth = width.toFloat()

        // The bounds are inset by half the stroke width (0.5px for the default 1px) so the border
        // stroke lies fully inside the view.
        bounds.left = backgroundPaint.strokeWidth / 2
        bounds.top = backgroundPaint.strokeWidth / 2
        bounds.right = viewWidth - backgroundPaint.strokeWidth / 2
        bounds.bottom = viewHeight - backgroundPaint.strokeWidth / 2
        updateLayout()
    }

    // Section:: Public Property Setters

    fun setAverageValue(avg: Float, unitType: Int) {
        // NumberFormatter is asked for 0 decimal places when unitType is 0 and 1 place otherwise.
        averageValue = avg
        averageText = NumberFormatter.formatFloat(
            value = avg,
            places = if (unitType == 0) {
                0
            } else {
                1
            },
        )
        dirty = true
    }

    /**
     * Color setters only change paints and leave positions alone, so they do not set dirty.
     */
    fun setAverageValueColor(color: Int) {
        averagePaint.color = color
    }

    fun setBarValue(min: Float, max: Float) {
        barMin = min
        barMax = max
        dirty = true
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        dashedBorderPaint.color = color
    }

    fun setBorderWidth(sizeInPx: Float) {
        borderPaint.strokeWidth = sizeInPx
        backgroundPaint.strokeWidth = sizeInPx
        dashedBorderPaint.strokeWidth = sizeInPx
        dirty = true
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
    }

    /**
     * Label placement uses the fixed labelSize dimension rather than this text size, so only the
     * glyph size changes.
     */
    fun setTextSize(sizeInPx: Float) {
        textPaint.textSize = sizeInPx
        dirty = true
    }

    fun setValueColor(color: Int) {
        barPaint.color = color
    }

    /**
     * The range has to be moved in the right order. To go from 0..100 to 200..300, set max to 300
     * first (300 > 0 is accepted) and then min to 200. Setting min to 200 first is ignored because
     * 200 is not below 100.
     */
    fun setVisibleMaxValue(max: Float) {
        if (max > visibleMinValue) {
            visibleMaxValue = max
            dirty = true
        }
    }

    /**
     * A min that is not strictly below the current max is ignored, and dirty stays unchanged.
     */
    fun setVisibleMinValue(min: Float) {
        if (min < visibleMaxValue) {
            visibleMinValue = min
            dirty = true
        }
    }
}
