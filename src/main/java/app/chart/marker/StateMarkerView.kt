/*
 * Draws a floating label box above a highlighted chart point whose entry carries a StateValue.
 * refreshContent must run before draw. It formats the value to one decimal, colors the text by the
 * state and caches the text size, which measureBounds and draw both use to size the box. draw
 * centers the box on the point shifted by xOffset, with rounded bottom corners, a translucent
 * fill, a border and a thicker themed line across the top.
 */
package app.chart.marker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.h2.dashboard.model.StateValue
import com.evvezo.android.h2syncapp.R

import colorscheme.GrayColorScheme
import format.number.NumberFormatter.formatFloat

/**
 * Marker showing a state value in a rounded box with a theme-colored accent line along its top edge.
 */
class StateMarkerView(
    private val context: Context,
    private val themeColor: Int
) : IMarker {

    private val offset = MPPointF(0f, context.resources.getDimension(R.dimen.small_normal))

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray_900)
        textSize = context.resources.getDimension(R.dimen.font_12_dp)
        textAlign = Paint.Align.CENTER
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFF
        // Alpha is set after the color, so the fill ends at 230 of 255 opacity and the chart
        // faintly shows through.
        alpha = 230
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.one_dp)
        color = ContextCompat.getColor(context, R.color.gray_300)
    }
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.xxsmall)
        color = ContextCompat.getColor(context, themeColor)
    }

    private val cornerRadius = context.resources.getDimension(R.dimen.xsmall)
    private val horizontalPadding = context.resources.getDimension(R.dimen.xsmall)
    private val verticalPadding = context.resources.getDimension(R.dimen.xsmall)

    private var label: String = ""
    private var textWidth = 0f
    private var textHeight = 0f
    /**
     * Horizontal shift added to posX for both the box and the text; it stays zero unless
     * setXOffset is called.
     */
    private var xOffset = 0f

    private val boxRect = RectF()
    private val boxPath = Path()

    fun measureBounds(): RectF {
        val w = textWidth + horizontalPadding * 2
        val h = textHeight + verticalPadding * 2
        return RectF(0f, 0f, w, h)
    }

    fun setXOffset(xOffset: Float) { this.xOffset = xOffset }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Entries with no data keep the previous label and measurements, so the last shown value
        // is drawn again.
        if (e == null || e.data == null) return
        val data = e.data
        // Data of another type skips the update but still remeasures the current label.
        if (data is StateValue) {
            label = formatFloat(data.value, 1)
            val colorRes = data.state.colorRes(GrayColorScheme())
            textPaint.color = ContextCompat.getColor(context, colorRes)
        }
        textWidth = textPaint.measureText(label)
        textHeight = Utils.calcTextHeight(textPaint, label).toFloat()
    }

    override fun getOffset(): MPPointF = offset

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = offset

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        if (canvas == null) return
        // Nothing is drawn until a StateValue has set a label.
        if (label.isEmpty()) return

        val w = textWidth + horizontalPadding * 2
        val h = textHeight + verticalPadding * 2
        val x = posX + xOffset
        // The box bottom sits a small gap above the point, and the box grows upward by its height
        // h.
        val y = posY - context.resources.getDimension(R.dimen.xxsmall)

        val top = y - h
        val left = x - w / 2f
        val right = x + w / 2f
        val bottom = y

        boxRect.set(left, top, right, bottom)
        boxPath.reset()
        val r = cornerRadius
        // The radii array gives zero for the top-left and top-right corners and r for the
        // bottom-right and bottom-left, so only the bottom is rounded and the top edge stays
        // straight under the accent line.
        boxPath.addRoundRect(boxRect, floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r), Path.Direction.CW)

        canvas.drawPath(boxPath, bgPaint)
        canvas.drawPath(boxPath, borderPaint)

        val accentWidth = context.resources.getDimension(R.dimen.half_dp)
        // The accent extends half a dp beyond each side of the box.
        val accentLeft = left - accentWidth
        val accentRight = right + accentWidth
        val accentY = top
        canvas.drawLine(accentLeft, accentY, accentRight, accentY, accentPaint)

        // The baseline is the top padding plus the text height. Because textAlign is CENTER, x is
        // the middle of the text.
        val textY = top + verticalPadding + textHeight
        canvas.drawText(label, x, textY, textPaint)
    }
}
