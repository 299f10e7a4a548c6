/*
 * Draws the tap popup for a daily glucose chart: two stacked circles on the tapped point and a
 * rounded box at the top of the chart holding the time, the bold glucose value and the label text.
 * refreshContent formats and measures the entry's x and y and stores the text, widths and height
 * in fields. markerWidth, markerHeight, the two layout methods and draw all read those fields, so
 * refreshContent has to run before draw, or the box is sized for empty strings.
 */
package app.chart.marker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import glucose.settings.CgmSettings

class DailyGlucoseMarker(
    private val context: Context,
    viewPortHandler: ViewPortHandler,
    settings: CgmSettings
) : BaseMarker(context, viewPortHandler, settings) {

    private val padding = context.resources.getDimension(R.dimen.xxsmall)
    private val innerRadius = context.resources.getDimension(R.dimen.xxsmall_odd)
    private val outerRadius = context.resources.getDimension(R.dimen.small_normal)

    private val dotPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.primary_green)
        isAntiAlias = true
    }

    private val dotBackgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.cgm_daily_marker_background)
        isAntiAlias = true
    }

    private val xTextPaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_14_dp)
        isAntiAlias = true
    }

    private val yTextPaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_16_dp)
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        isAntiAlias = true
    }

    private var xText = ""
    private var xValueWidth = 0f
    private var yText = ""
    private var yValueWidth = 0f
    private var textHeight = 0f

    /**
     * Measured once at construction with xTextPaint, the same paint draw uses for label, so the
     * stored width matches what is drawn.
     */
    private val labelWidth = xTextPaint.measureText(label)

    /**
     * Text height plus mediumInset above and below; draw uses the same sum for the rectangle's
     * bottom edge, starting from y = 0.
     */
    override fun markerHeight(): Float = textHeight + mediumInset * 2

    override fun markerWidth(): Float {
        return xValueWidth + yValueWidth + labelWidth + padding + edgeInset * 3
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)

        // The cast only holds if the base layout() returns what layoutLtr or layoutRtl below
        // builds, since both create MarkerLayout.Daily.
        val layout = layout(markerLeft) as MarkerLayout.Daily

        // Draw the circle around tapped point
        canvas.drawCircle(posX, posY, outerRadius, dotBackgroundPaint)

        // Drawn after the outer circle, so the green dot sits on top of the background ring.
        canvas.drawCircle(posX, posY, innerRadius, dotPaint)

        // Draw the popup rectangle.
        canvas.drawRoundRect(
            markerLeft,
            0f,
            markerLeft + markerWidth(),
            textHeight + mediumInset * 2,
            mediumSpacing,
            mediumSpacing,
            dotBackgroundPaint
        )

        canvas.drawText(xText, layout.timeX, layout.y, xTextPaint)
        canvas.drawText(yText, layout.valueX, layout.y, yTextPaint)
        canvas.drawText(label, layout.unitX, layout.y, xTextPaint)
    }

    override fun layoutLtr(flagViewLeft: Float): MarkerLayout {
        val timeX = flagViewLeft + edgeInset
        // Example: flagViewLeft 100, edgeInset 8, xValueWidth 40, padding 4 gives timeX 108 and
        // valueX 108 + 40 + 8 = 156.
        val valueX = timeX + xValueWidth + padding * 2
        val unitX = valueX + yValueWidth + padding
        // One baseline is shared by all three texts, mediumInset below the box top plus the
        // measured text height.
        val yPosition = textHeight + mediumInset

        return MarkerLayout.Daily(
            timeX = timeX,
            valueX = valueX,
            unitX = unitX,
            y = yPosition
        )
    }

    /**
     * Reverses the reading order: the label comes first at the left edge, then the value, then the
     * time.
     */
    override fun layoutRtl(flagViewLeft: Float): MarkerLayout {
        val unitX = flagViewLeft + edgeInset
        val valueX = unitX + labelWidth + padding
        val timeX = valueX + yValueWidth + padding * 2
        val yPosition = textHeight + mediumInset

        return MarkerLayout.Daily(
            timeX = timeX,
            valueX = valueX,
            unitX = unitX,
            y = yPosition
        )
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry?.run {
            // x is truncated to whole minutes before formatting, so 90.7 becomes 90.
            xText = ScaleCalculator.formatMinutes(x.toInt())
            xValueWidth = xTextPaint.measureText(xText)

            yText = NumberFormatter.formatFloat(y, 1)
            yValueWidth = yTextPaint.measureText(yText)

            // Only the bold value text is measured, and its height sets the box height for all
            // three strings.
            textHeight = Utils.calcTextHeight(yTextPaint, yText).toFloat()
        }
    }
}
