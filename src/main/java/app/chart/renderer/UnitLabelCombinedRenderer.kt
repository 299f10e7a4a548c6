/*
 * Extends the combined chart renderer with unit captions above the plot, a marker for each
 * highlighted point, and line-entry icons where reminder icons lie under the others. drawData
 * refreshes the chart's data before each draw. drawValues turns icon drawing off while the base
 * class draws values, restores it, then draws the unit labels and, depending on the marker type,
 * highlights and icons. XBounds finds the visible, animated entry index window that drawLineIcons
 * uses to map pixel points back to entries.
 */
package app.chart.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.chart.marker.DailyGlucoseMarker
import app.chart.marker.GlucoseSpikeMarker
import app.ui.util.KeyboardUtils
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R

class UnitLabelCombinedRenderer(
    private val context: Context,
    private val leftUnit: String,
    private val rightUnit: String,
    private val chart: CombinedChart,
    private val viewPortHandler: ViewPortHandler,
    private val animator: ChartAnimator,
    private val reminderDrawable: Drawable?
) : CombinedChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Every line icon is drawn at this square size, whatever the drawable's own size.
     */
    private val iconSize = KeyboardUtils.dpToPx(18)
    /**
     * Reused buffers cleared for each data set, so reminder-under-other layering holds within one
     * data set; later data sets paint over earlier ones.
     */
    private val reminderIcons: MutableList<IconPoint> = mutableListOf()
    private val otherIcons: MutableList<IconPoint> = mutableListOf()

    private val textSize = context.resources.getDimension(R.dimen.font_12_dp)
    /**
     * Used for both unit labels; drawUnitLabels sets the alignment before each draw.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        textSize = this@UnitLabelCombinedRenderer.textSize
        color = ContextCompat.getColor(context, R.color.gray_600)
    }

    /**
     * Pixel position of one entry plus the drawable to paint there.
     */
    private class IconPoint(private val posX: Float, private val posY: Float, private val icon: Drawable) {
        val x get() = posX
        val y get() = posY
        val icon2 get() = icon
    }

    /**
     * Visible entry index window of one line data set, recomputed for each data set.
     */
    private data class XBounds(var min: Int = 0, var max: Int = 0, var range: Int = 0) {
        fun computeBounds(chart: CombinedChart, dataSet: ILineDataSet, animator: ChartAnimator) {
            // Clamped to 0..1 so range stays between 0 and max - min.
            val phaseX = Math.max(0f, Math.min(1f, animator.phaseX))
            val low = chart.lowestVisibleX
            val high = chart.highestVisibleX

            // DOWN and UP round outward so entries just past either visible edge are included.
            val entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN)
            val entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP)

            // A failed lookup falls back to index 0.
            min = if (entryFrom == null) 0 else dataSet.getEntryIndex(entryFrom)
            max = if (entryTo == null) 0 else dataSet.getEntryIndex(entryTo)

            // Truncated count of animated steps, e.g. min 3, max 13 and phaseX 0.5 give 5.
            range = ((max - min) * phaseX).toInt()
        }
    }

    // Draws entry icons, reminder icons first and the other icons on top of them
    private fun drawLineIcons(canvas: Canvas) {
        reminderIcons.clear()
        otherIcons.clear()

        val dataSets = chart.lineData?.dataSets ?: return
        val bounds = XBounds()

        for (dataSet in dataSets) {
            if (dataSet.entryCount < 1) continue

            reminderIcons.clear()
            otherIcons.clear()
            bounds.computeBounds(chart, dataSet, animator)
            val trans = chart.getTransformer(dataSet.axisDependency)
            // Flat x,y pixel pairs starting at bounds.min, so pair j/2 maps to entry j/2 +
            // bounds.min.
            val valuePoints = trans.generateTransformedValuesLine(dataSet, animator.phaseX, animator.phaseY, bounds.min, bounds.max)

            // Pooled copy, scaled from dp to px and returned with recycleInstance after the data
            // set is drawn.
            val iconsOffset = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)

            var j = 0
            while (j < valuePoints.size) {
                val x = valuePoints[j]
                val y = valuePoints[j + 1]

                // Points run left to right, so the first one past the right edge ends the scan.
                if (!mViewPortHandler.isInBoundsRight(x)) break
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    j += 2
                    continue
                }

                val entry = dataSet.getEntryForIndex(j / 2 + bounds.min)
                if (entry.icon == null) {
                    j += 2
                    continue
                }
                // Matched by equality with the reminderDrawable passed in; a null reminderDrawable
                // never matches, since null icons were skipped above.
                if(entry.icon == reminderDrawable){
                    reminderIcons.add(IconPoint(x, y, entry.icon))
                }else{
                    otherIcons.add(IconPoint(x, y,  entry.icon))
                }

                j += 2
            }

            // Reminder icons go first so other icons at the same spot cover them.
            for (iconPoint in reminderIcons) {
                Utils.drawImage(canvas, iconPoint.icon2, (iconPoint.x + iconsOffset.x).toInt(), (iconPoint.y + iconsOffset.y).toInt(), iconSize, iconSize)
            }

            for (iconPoint in otherIcons) {
                Utils.drawImage(canvas, iconPoint.icon2, (iconPoint.x + iconsOffset.x).toInt(), (iconPoint.y + iconsOffset.y).toInt(), iconSize, iconSize)
            }

            MPPointF.recycleInstance(iconsOffset)
        }
    }

    private fun drawHighlights(canvas: Canvas) {
        chart.highlighted?.forEach { high ->
            val dataSet = chart.lineData.getDataSetByIndex(high.dataSetIndex) as ILineDataSet
            val e = (chart.data as CombinedData).getEntryForHighlight(high)
            val entryIndex = dataSet.getEntryIndex(e)
            // Entries beyond the animated part are skipped, e.g. with 20 entries at phaseX 0.5 any
            // index above 10.
            if (e == null || entryIndex > dataSet.entryCount * animator.phaseX) return@forEach
            // Uses the draw position stored in the highlight rather than transforming the entry
            // again.
            val pix = getHighlightPoint(high)

            if (chart.viewPortHandler.isInBounds(pix[0], pix[1])) {
                // Content is refreshed before drawing so the marker shows this entry.
                chart.marker.refreshContent(e, high)
                chart.marker.draw(canvas, pix[0], pix[1])
            }
        }
    }

    private fun getHighlightPoint(high: Highlight): FloatArray {
        return floatArrayOf(high.drawX, high.drawY)
    }

    override fun drawData(canvas: Canvas?) {
        if (canvas == null) return
        // Recomputes the chart's data bounds from the current data before the base renderer draws.
        chart.notifyDataSetChanged()
        super.drawData(canvas)
    }

    override fun drawValues(canvas: Canvas?) {
        if(canvas == null) return
        // Icons are drawn by this renderer, not by the default value drawing
        chart.lineData?.dataSets?.forEach {
            it.setDrawIcons(false)
        }
        super.drawValues(canvas)

        chart.lineData?.dataSets?.forEach {
            it.setDrawIcons(true)
        }

        drawUnitLabels(canvas)

        // Only these two marker types get highlights, and only DailyGlucoseMarker gets icons;
        // icons come after highlights, so they paint over the marker.
        when(chart.marker) {
            is DailyGlucoseMarker -> {
                drawHighlights(canvas)
                drawLineIcons(canvas)
            }
            is GlucoseSpikeMarker -> {
                drawHighlights(canvas)
            }
        }
    }

    private fun drawUnitLabels(c: Canvas) {
        // Baseline sits one text height above the top of the content area, placing both labels in
        // the top offset.
        val y = viewPortHandler.offsetTop() - Utils.calcTextHeight(textPaint, leftUnit)

        textPaint.textAlign = Paint.Align.LEFT
        c.drawText(leftUnit, chart.extraLeftOffset, y, textPaint)

        textPaint.textAlign = Paint.Align.RIGHT
        // Right-aligned so the right unit ends at the chart width minus its extra right offset.
        c.drawText(rightUnit, chart.width - chart.extraRightOffset, y, textPaint)
    }
}
