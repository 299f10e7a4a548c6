/*
 * Draws a small bubble above a chart point showing a glucose reading to one decimal.
 * refreshContent takes the reading and target range from the entry's PeakValueEntryData, picks the
 * text color and measures the text. draw then sizes a padded rounded box around that measurement,
 * centered on posX with its bottom a little above posY. The offset is fixed and returned unchanged
 * for every point.
 */
package app.chart.marker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat

class GlucoseValueMarker(
    private val context: Context,
    private val isSampleData: Boolean
) : IMarker {

    /**
     * The same instance is returned by both offset getters: no horizontal shift and a vertical
     * shift of small_normal.
     */
    private val markerOffset = MPPointF(0f, context.resources.getDimension(R.dimen.small_normal))

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray_900)
        textSize = context.resources.getDimension(R.dimen.font_12_dp)
        textAlign = Paint.Align.CENTER
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
        // An alpha of 230 out of 255 leaves the white fill slightly see-through.
        alpha = 230
        style = Paint.Style.FILL
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.one_dp)
        color = ContextCompat.getColor(context, R.color.gray_300)
    }

    private val cornerRadius = context.resources.getDimension(R.dimen.xsmall)
    private val paddingX = context.resources.getDimension(R.dimen.xsmall)
    private val paddingY = context.resources.getDimension(R.dimen.xsmall)
    private val textColor = ContextCompat.getColor(context, R.color.gray_900)
    private val highColor = ContextCompat.getColor(context, R.color.warning_orange)
    private val lowColor = ContextCompat.getColor(context, R.color.warning_purple)
    private val sampleDataColor = ContextCompat.getColor(context, R.color.gray_600)

    private var text: String = ""
    private var textWidth = 0f
    private var textHeight = 0f
    private var currentTextColor = textColor
    private val markerRect = RectF()

    override fun getOffset(): MPPointF {
        return markerOffset
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return markerOffset
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.run {
            // Entries with no data change nothing, not even the measurements.
            if (data == null) return@run

            // Entries without peak data keep the previous text but are measured again
            (data as? PeakValueEntryData)?.let { (cgmData, target) ->
                text = cgmData.value.formatFloat(places = 1)
                // Sample data always uses the gray color; otherwise only values strictly outside
                // the range are colored, so a value equal to target.low keeps the normal text
                // color.
                currentTextColor = when {
                    isSampleData -> sampleDataColor
                    cgmData.value < target.low -> lowColor
                    cgmData.value > target.high -> highColor
                    else -> textColor
                }
            }
            textPaint.color = currentTextColor
            textWidth = textPaint.measureText(text)
            textHeight = Utils.calcTextHeight(textPaint, text).toFloat()
        }
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        canvas?: return
        // Nothing is drawn until some refresh has set the text.
        if (text.isEmpty()) return

        val contentWidth = textWidth + paddingX * 2
        val contentHeight = textHeight + paddingY * 2

        val bottom = posY - context.resources.getDimension(R.dimen.xxsmall)
        val top = bottom - contentHeight
        // Example: posX 200, textWidth 40, paddingX 8 gives a width of 56, so left is 172 and
        // right is 228.
        val left = posX - contentWidth / 2
        val right = posX + contentWidth / 2

        markerRect.set(left, top, right, bottom)
        canvas.drawRoundRect(markerRect, cornerRadius, cornerRadius, backgroundPaint)
        // The border is stroked after the fill so it stays visible on top.
        canvas.drawRoundRect(markerRect, cornerRadius, cornerRadius, borderPaint)

        // The baseline is one padding plus the text height below the top, which keeps the text
        // inside the box.
        val textY = top + paddingY + textHeight
        canvas.drawText(text, posX, textY, textPaint)
    }
}
