/*
 * Draws a circular progress indicator: a filled centre disc, a stroked background ring, a title
 * with a percent label under it, and a progress arc running clockwise from the top over the ring.
 * Colours, stroke width, inset and text sizes come from styled attributes in the constructor, and
 * initPaints turns them into Paint objects. The overridden invalidate rebuilds those paints before
 * each redraw request. setPercent changes only the labels, while setProgress and
 * setPercentWithProgress also move the arc; each ends in invalidate, and onDraw then paints in a
 * fixed order.
 */
package com.h2.food.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.files3.ValueFormatter2
import format.number.NumberFormatter.formatInt

class CirclePercentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var arcPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var centerPaint: Paint? = null
    private var titlePaint: Paint? = null
    private var percentPaint: Paint? = null
    private val arcRect = RectF()
    /**
     * Gap between the view edge and the outer edge of the ring and arc strokes; both
     * stroke-drawing methods subtract it on every side.
     */
    private var arcInset: Float = 0f
    private var centerColor: Int = 0
    private var backgroundColor: Int = 0
    private var arcColor: Int = 0
    private var strokeWidth: Float = 0f
    private var titleTextSize: Float = 0F
    private var percentTextSize: Float = 0F

    /**
     * Holds the formatted number without the percent sign; drawLabels appends the sign at draw
     * time.
     */
    private var percentText = "0"
    private var title = ""
    private var textColor: Int = 0

    /**
     * Fraction of a full turn for the arc; setProgress keeps it within 0 to 1, so 0.25 draws a
     * quarter circle.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var progress = 0f

    init {
        // With no attributes, every colour and size field keeps its default 0, which gives
        // transparent paints and zero text sizes.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CirclePercentView, 0, 0)
            try {
                // Indices into the CirclePercentView styleable array
                arcInset = typedArray.getDimension(
                    4,
                    0F
                )
                centerColor = typedArray.getColor(
                    3,
                    ContextCompat.getColor(context, R.color.white)
                )
                strokeWidth = typedArray.getDimension(
                    2,
                    resources.getDimension(R.dimen.circle_percent_view_arcs_stroke_width)
                )
                backgroundColor = typedArray.getColor(
                    0,
                    ContextCompat.getColor(context, R.color.pinkish_grey_five)
                )
                arcColor = typedArray.getColor(
                    1,
                    ContextCompat.getColor(context, R.color.gray_500)
                )
                textColor = typedArray.getColor(
                    6,
                    ContextCompat.getColor(context, R.color.gray_700)
                )
                titleTextSize = typedArray.getDimension(
                    7,
                    resources.getDimension(R.dimen.font_small)
                )
                percentTextSize = typedArray.getDimension(
                    5,
                    resources.getDimension(R.dimen.font_small)
                )
            } finally {
                // Recycling in finally releases the TypedArray even if one of the lookups throws.
                typedArray.recycle()
            }
        }
        // Runs after the attributes are read so each paint picks up the styled colours and sizes.
        initPaints()
    }

    private fun drawBackgroundCircle(canvas: Canvas) {
        backgroundPaint?.let {
            // The radius is half of the width minus both insets and one full stroke, so the
            // stroke's outer edge meets the inset: width 200, inset 10 and stroke 20 give (200 -
            // 20 - 20) / 2 = 80, a ring spanning radius 70 to 90.
            val radius = (width - 2 * arcInset - 2 * strokeWidth / 2) / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, it)
        }
    }

    private fun drawProgressArc(canvas: Canvas) {
        arcPaint?.let {
            // The stroke is centred on the oval's outline, so insetting by half the stroke keeps
            // it inside the view.
            val padding = strokeWidth / 2f
            arcRect.set(
                padding + arcInset,
                padding + arcInset,
                width - padding - arcInset,
                height - padding - arcInset
            )
            // Canvas angles start at 3 o'clock and grow clockwise, so 270 starts the arc at 12
            // o'clock; useCenter false draws only the arc, not a wedge.
            canvas.drawArc(arcRect, 270f, getSweepAngle(), false, it)
        }
    }

    private fun drawCenterCircle(canvas: Canvas) {
        centerPaint?.let {
            // A disc of radius width / 2 that reaches the view edges, drawn with Paint's default
            // FILL style.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, it)
        }
    }

    private fun drawLabels(canvas: Canvas) {
        titlePaint?.let {
            // Centred horizontally by the measured text width; the baseline sits at width / 2,
            // which is the vertical centre when the view is square.
            canvas.drawText(title, (width - it.measureText(title)) / 2f, width / 2f, it)
        }

        percentPaint?.let {
            val sign = context.getString(R.string.percent_sign)
            val percentString = ValueFormatter2.formatValueWithUnit(percentText, sign)
            // Moves the percent baseline down by one line height (ascent plus descent magnitudes)
            // plus a small gap, placing it under the title.
            val textSpacing =
                Math.abs(it.descent()) + Math.abs(it.ascent()) + resources.getDimension(R.dimen.xxsmall)
            canvas.drawText(
                percentString,
                (width - it.measureText(percentString)) / 2f,
                width / 2f + textSpacing,
                it
            )
        }
    }

    private fun getSweepAngle(): Float {
        // A progress of 0.5 gives 180 degrees, half the ring.
        return 360f * progress
    }

    private fun initPaints() {
        titlePaint = TextPaint().apply {
            color = textColor
            textSize = titleTextSize
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        percentPaint = TextPaint().apply {
            color = textColor
            textSize = percentTextSize
            isAntiAlias = true
        }

        backgroundPaint = Paint().apply {
            color = backgroundColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            // Qualified to read the view's strokeWidth field rather than the Paint's own property
            // inside apply.
            strokeWidth = this@CirclePercentView.strokeWidth
        }

        centerPaint = Paint().apply {
            color = centerColor
            isAntiAlias = true
        }

        arcPaint = Paint().apply {
            color = arcColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            strokeWidth = this@CirclePercentView.strokeWidth
        }
    }

    override fun invalidate() {
        // Rebuilds every paint from the current field values before the redraw is requested.
        initPaints()
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The order sets the stacking: the disc at the bottom, then the ring, the labels, and the
        // progress arc on top of the ring.
        drawCenterCircle(canvas)
        drawBackgroundCircle(canvas)
        drawLabels(canvas)
        drawProgressArc(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getSize ignores the spec mode, so the view takes the full size the parent offers,
        // including under wrap_content.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    fun setPercent(title: String, percent: Int) {
        this.title = title
        // Negative percents show as 0, values above 100 show as given, and the arc is left
        // unchanged.
        this.percentText = if (percent < 0) formatInt(0) else formatInt(percent)
        invalidate()
    }

    fun setPercentWithProgress(title: String, percent: Int) {
        this.title = title
        this.percentText = if (percent < 0) formatInt(0) else formatInt(percent)
        // setProgress clamps the value and calls invalidate, so no separate redraw is needed here.
        setProgress(percent)
    }

    fun setProgress(@IntRange(from = 0, to = 100) progressPercent: Int) {
        // Clamps to 0..1: 150 becomes 1.5 and then 1, and -20 becomes -0.2 and then 0.
        progress = progressPercent / 100f
        progress = progress.coerceAtLeast(0f)
        progress = progress.coerceAtMost(1f)
        invalidate()
    }

}
