/*
 * Draws a summary box for a highlighted day on an MPAndroidChart chart, showing carbs, protein and
 * fat percentages. refreshContent stores the day's date text and its three stacked values in
 * mutable fields. draw then lays out and paints from those fields, so the two calls must come in
 * that order. The box is centred on the chart above the content area and joined to the highlighted
 * x by a short vertical line. Values above their daily goal are painted in the warning colour, and
 * right-to-left layouts mirror the row.
 */
package diet.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.calendar.CalendarBuilder
import app.format2.formatSkeleton
import app.ui.util.KeyboardUtils
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.h2.dashboard.model.diet.chart.DietChartData
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt

class MacroRatioMarker(
    private val context: Context,
    private val viewPortHandler: ViewPortHandler,
    private val chartData: DietChartData.MultiNutrient
) : IMarker {
    private val darkTextColor: Int = ContextCompat.getColor(context, R.color.gray_900)
    private val grayTextColor: Int = ContextCompat.getColor(context, R.color.gray_500)
    private val warningColor: Int = ContextCompat.getColor(context, R.color.warning_orange)
    private val percentSign: String = context.getString(R.string.percent_sign)
    private val carbsLabel: String = context.getString(R.string.food_title_macronutrient_ratios_carbs)
    private val proteinLabel: String = context.getString(R.string.food_title_macronutrient_ratios_protein)
    private val fatLabel: String = context.getString(R.string.food_title_macronutrient_ratios_fat)
    private val smallSpacing = KeyboardUtils.dpToPx(8)
    private val tinySpacing = KeyboardUtils.dpToPx(2)
    private val horizontalPadding = KeyboardUtils.dpToPx(16).toFloat()
    private val verticalPadding = KeyboardUtils.dpToPx(10).toFloat()
    private val topOffset = KeyboardUtils.dpToPx(24)
    private val titlePaint = Paint().apply {
        color = darkTextColor
        textSize = context.resources.getDimension(R.dimen.font_18_dp)
    }
    private val labelPaint = Paint().apply {
        color = darkTextColor
        textSize = context.resources.getDimension(R.dimen.font_14_dp)
    }
    private val valuePaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_20_dp)
    }
    private val unitPaint = Paint().apply {
        color = grayTextColor
        textSize = context.resources.getDimension(R.dimen.font_16_dp)
    }
    private val linePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.primary_dark_transparent)
        strokeWidth = KeyboardUtils.dpToPx(1).toFloat()
    }
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.lab_test_marker_view_background)
        val shadowColor = ContextCompat.getColor(context, R.color.shadow)
        setShadowLayer(KeyboardUtils.dpToPx(6).toFloat(), 0f, KeyboardUtils.dpToPx(1).toFloat(), shadowColor)
    }
    /**
     * Goals are read once, when the marker is built, so the marker must be recreated for changed
     * goals in chartData to show.
     */
    private val carbsGoal = chartData.dailyCarbsPercentage
    private val proteinGoal = chartData.dailyProteinPercentage
    private val fatGoal = chartData.dailyFatPercentage
    /**
     * Written by refreshContent and read by draw; a value stays 0 for any stack slot the
     * highlighted entry lacks.
     */
    private var carbsValue = 0
    private var proteinValue = 0
    private var fatValue = 0
    private var dateText = ""

    /**
     * Both offsets are zero because draw places itself from the viewport rather than from the
     * touch point.
     */
    override fun getOffset(): MPPointF = MPPointF()

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = MPPointF()

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val data = chartData.dataList
        // The entry's x is truncated to an index into dataList, so x 3.0 picks the fourth pair;
        // that pair's first element is the date used in the title.
        val index = e?.x?.toInt()
        val topMessage = index?.let { data[it] }?.first?.let {
            val day = CalendarBuilder.formatShortWeekday(it)
            val date = formatSkeleton(it, "date_with_year")
            "$date $day"
        }
        dateText = topMessage ?: ""
        // Cleared first so values never carry over from a previous highlight; a non-bar entry
        // leaves all three at 0, and draw then paints nothing.
        resetValues()
        (e as? BarEntry)?.yVals?.forEachIndexed { valueIndex, value ->
            val v = value.toInt()
            // Stack slots 0, 1 and 2 are carbs, protein and fat, and any later slots are ignored;
            // values are truncated, so 42.9 shows as 42.
            when (valueIndex) {
                0 -> carbsValue = v
                1 -> proteinValue = v
                2 -> fatValue = v
            }
        }
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The whole marker, line included, is skipped when no value is above zero, for example
        // when all three are 0.
        if (carbsValue <= 0 && proteinValue <= 0 && fatValue <= 0) return
        // The translations below are undone by restoreToCount, so the chart's later drawing keeps
        // its own coordinates.
        val saveCount = canvas.save()
        canvas.translate(posX, 0f)
        // Vertical line at the highlighted x. Its bottom, contentBottom minus contentHeight,
        // equals contentTop, so the line spans the topOffset gap above the content area up to the
        // box.
        canvas.drawLine(
            0f,
            viewPortHandler.contentTop() - topOffset,
            0f,
            viewPortHandler.contentBottom() - viewPortHandler.contentHeight(),
            linePaint
        )
        val carbsValueStr = formatInt(carbsValue)
        val proteinValueStr = formatInt(proteinValue)
        val fatValueStr = formatInt(fatValue)
        val dateSize = FSize()
        val percentSize = FSize()
        val carbsLabelSize = FSize()
        val proteinLabelSize = FSize()
        val fatLabelSize = FSize()
        val carbsValueSize = FSize()
        val proteinValueSize = FSize()
        val fatValueSize = FSize()
        Utils.calcTextSize(titlePaint, dateText, dateSize)
        Utils.calcTextSize(unitPaint, percentSign, percentSize)
        Utils.calcTextSize(labelPaint, carbsLabel, carbsLabelSize)
        Utils.calcTextSize(labelPaint, proteinLabel, proteinLabelSize)
        Utils.calcTextSize(labelPaint, fatLabel, fatLabelSize)
        Utils.calcTextSize(valuePaint, carbsValueStr, carbsValueSize)
        Utils.calcTextSize(valuePaint, proteinValueStr, proteinValueSize)
        Utils.calcTextSize(valuePaint, fatValueStr, fatValueSize)
        // Each macro group counts its label, value and percent widths plus two smallSpacing. The
        // two horizontalPadding sides are added once, so 16 dp padding adds 32 dp.
        val width = horizontalPadding * 2f +
                carbsLabelSize.width + carbsValueSize.width + percentSize.width + smallSpacing * 2 +
                proteinLabelSize.width + proteinValueSize.width + percentSize.width + smallSpacing * 2 +
                fatLabelSize.width + fatValueSize.width + percentSize.width + smallSpacing * 2
        val height = verticalPadding * 2f + dateSize.height + smallSpacing + carbsValueSize.height
        // Subtracting posX cancels the earlier shift, so the box's left edge lands at chartWidth/2
        // − width/2 (a 1000 px chart and a 400 px box give 300 px). Its bottom meets the top of
        // the vertical line.
        canvas.translate(viewPortHandler.chartWidth / 2f - width / 2f - posX, viewPortHandler.contentTop() - topOffset - height)
        canvas.drawRoundRect(0f, 0f, width, height, KeyboardUtils.dpToPx(6).toFloat(), KeyboardUtils.dpToPx(6).toFloat(), backgroundPaint)
        // In right-to-left layouts the title is right-aligned by starting it one measured text
        // width before the right padding.
        val baseLineX = if (isRtl()) width - horizontalPadding - titlePaint.measureText(dateText) else horizontalPadding
        canvas.drawText(dateText, baseLineX, dateSize.height + verticalPadding, titlePaint)
        var baseStart = if (isRtl()) width - horizontalPadding else horizontalPadding
        val baseY = dateSize.height + smallSpacing + carbsValueSize.height + verticalPadding
        // This path walks leftward and subtracts each item's width before drawing it, because
        // drawText starts at the given x. Read from the right, items keep the order label, value,
        // percent.
        if (isRtl()) {
            baseStart -= carbsLabelSize.width
            canvas.drawText(carbsLabel, baseStart, baseY, labelPaint)
            baseStart -= smallSpacing + carbsValueSize.width
            canvas.drawText(carbsValueStr, baseStart, baseY, selectValuePaint(carbsValue > carbsGoal))
            baseStart -= tinySpacing + percentSize.width
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
            baseStart -= smallSpacing + proteinLabelSize.width
            canvas.drawText(proteinLabel, baseStart, baseY, labelPaint)
            baseStart -= smallSpacing + proteinValueSize.width
            canvas.drawText(proteinValueStr, baseStart, baseY, selectValuePaint(proteinValue > proteinGoal))
            baseStart -= tinySpacing + percentSize.width
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
            baseStart -= smallSpacing + fatLabelSize.width
            canvas.drawText(fatLabel, baseStart, baseY, labelPaint)
            baseStart -= smallSpacing + fatValueSize.width
            canvas.drawText(fatValueStr, baseStart, baseY, selectValuePaint(fatValue > fatGoal))
            baseStart -= tinySpacing + percentSize.width
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
        } else {
            // This path moves past each drawn item: smallSpacing after labels and between groups,
            // tinySpacing between a value and its percent sign.
            canvas.drawText(carbsLabel, baseStart, baseY, labelPaint)
            baseStart += carbsLabelSize.width + smallSpacing
            canvas.drawText(carbsValueStr, baseStart, baseY, selectValuePaint(carbsValue > carbsGoal))
            baseStart += carbsValueSize.width + tinySpacing
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
            baseStart += percentSize.width + smallSpacing
            canvas.drawText(proteinLabel, baseStart, baseY, labelPaint)
            baseStart += proteinLabelSize.width + smallSpacing
            canvas.drawText(proteinValueStr, baseStart, baseY, selectValuePaint(proteinValue > proteinGoal))
            baseStart += proteinValueSize.width + tinySpacing
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
            baseStart += percentSize.width + smallSpacing
            canvas.drawText(fatLabel, baseStart, baseY, labelPaint)
            baseStart += fatLabelSize.width + smallSpacing
            canvas.drawText(fatValueStr, baseStart, baseY, selectValuePaint(fatValue > fatGoal))
            baseStart += fatValueSize.width + tinySpacing
            canvas.drawText(percentSign, baseStart, baseY, unitPaint)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Recolours the one shared valuePaint, so it must be called right before each value's
     * drawText. A value strictly above its goal turns warning colour: 55 against a goal of 50
     * does, 50 does not.
     */
    private fun selectValuePaint(isOverGoal: Boolean): Paint {
        valuePaint.color = if (isOverGoal) warningColor else darkTextColor
        return valuePaint
    }

    private fun resetValues() {
        carbsValue = 0
        proteinValue = 0
        fatValue = 0
    }

    /**
     * A true result makes draw right-align the title and lay the macro row out from the right
     * edge.
     */
    private fun isRtl(): Boolean =
        1 == context.resources.configuration.layoutDirection
}
