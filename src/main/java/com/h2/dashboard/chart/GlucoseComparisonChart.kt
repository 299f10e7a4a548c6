/*
 * Draws a base and a comparative glucose series on one non-interactive combined chart whose x axis
 * counts minutes from an hour before each series' own start time. ChartBinder copies both series,
 * their start times, peak values and the glucose settings into the chart, then calls setValues.
 * setValues splits each series into line segments at gaps, attaches diary icons, replaces the
 * y-axis limit lines and formatter from an AxisScale, fits the y range and re-applies the selected
 * entries as highlights. drawMarkers then draws the peak markers at those highlights and shifts
 * them sideways when their measured bounds overlap. Comparative data sets always come before base
 * ones, and drawMarkers depends on that order.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.comparison.CGMComparisonChartState
import com.h2.dashboard.model.comparison.ChartType
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import glucose.settings.CgmSettings
import app.chart.marker.StateMarkerView
import app.chart.model.CgmData
import app.chart.renderer.UnitLabelCombinedRenderer
import app.chart.axis.AxisScale
import app.chart.axis.AxisScaleFactory
import app.chart.axis.BoundsFactory
import app.chart.axis.ValueDistribution
import format.number.formatSignedFloat
import app.files3.UnitLabels
import util.DimensionUtils as DisplayUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every touch interaction is turned off in init, so the only highlights are the ones that
 * setValues applies from entries marked as selected.
 */
class GlucoseComparisonChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CombinedChart(context, attrs, defStyleAttr) {
    /**
     * Peak value shown in the base marker. When it is null, no base marker is drawn.
     */
    var peakBase: StateValue? = null

    var peakComparative: StateValue? = null

    /**
     * Read only when setValues runs, so assigning it does not redraw the chart until setValues is
     * called again.
     */
    var cgmDataListBase: List<CgmData> = emptyList()

    var cgmDataListComparative: List<CgmData> = emptyList()

    /**
     * Label colour and size are shared by both axes. The size is also used to measure the extra
     * offsets for the unit labels.
     */
    private val textColor: Int = ContextCompat.getColor(context, R.color.gray_600)
    private val labelTextSize: Float = 12F

    // Markers
    private val baseMarker = StateMarkerView(context, R.color.cgm_comparison_base)
    /**
     * Each series has its own marker colour. mMarker is used only to measure marker bounds, never
     * to draw the peaks.
     */
    private val comparativeMarker = StateMarkerView(context, R.color.cgm_comparison_comparative)

    // Dash lengths for limit lines
    private val xsmallDash = context.resources.getDimension(R.dimen.xsmall)
    /**
     * The shorter dash is used for the vertical x-axis lines and the longer one for the horizontal
     * y-axis limit lines.
     */
    private val xxsmallDash = context.resources.getDimension(R.dimen.xxsmall)

    // Strategy state
    private var cgmSettings: CgmSettings = CgmSettings(0)
    private var axisRange = BoundsFactory.selectBounds(cgmSettings, ChartType.RELATIVE)
    private var baseStartIndex: Int? = null
    private var comparativeStartIndex: Int? = null
    /**
     * Epoch milliseconds at which each series starts. buildLineData uses it to place that moment
     * at x = 60.
     */
    private var baseDiaryRecordedAt: Long = 0L
    private var comparativeDiaryRecordedAt: Long = 0L

    private val primaryGreen = ContextCompat.getColor(context, R.color.primary_green)
    /**
     * Rebuilt by each buildCombinedLineData call and replayed by applyHighlights once the new data
     * is set.
     */
    private var highlightInfos: List<HighlightInfo> = emptyList()

    init {
        // Disable interactions
        isDragXEnabled = false
        isDragYEnabled = false
        isScaleXEnabled = false
        isScaleYEnabled = false
        isHighlightPerTapEnabled = false
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false

        // An empty string leaves the chart blank instead of showing the library's no-data message.
        setNoDataText("")
        description.isEnabled = false
        legend.isEnabled = false

        // Y-Axis setup
        axisRight.isEnabled = false
        axisLeft.apply {
            textSize = labelTextSize
            this.textColor = this@GlucoseComparisonChart.textColor
            // This minimum is only a starting point. updateAxisRange replaces it, and the maximum,
            // once data is set.
            axisMinimum = axisRange.lowerBound
            setLabelCount(7, true)
            setDrawLimitLinesBehindData(true)
            setDrawAxisLine(false)
        }

        // X-Axis setup
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = labelTextSize
            this.textColor = this@GlucoseComparisonChart.textColor

            // The x axis is fixed at 0–300 minutes. Because x = 60 marks the series start, this
            // covers one hour before it and four hours after.
            val allLines = listOf(0f, 60f, 120f, 180f, 240f, 300f)
            // Positions 60 and 300 are left out, so the start line and the right edge are drawn
            // solid and the rest are dashed.
            val dashedLines = setOf(0f, 120f, 180f, 240f)
            axisMinimum = 0f
            axisMaximum = 300f
            isGranularityEnabled = true

            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Shifts the label back to the series start. For example, value 120 gives 60
                    // and value 0 gives -60.
                    val originValue = value - 60
                    // Only the last label, at 300 (shown as 240), gets the minutes suffix.
                    // extraRightOffset reserves room for it.
                    val unit = if (value == 300f) context.getString(R.string.min) else ""
                    val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
                    return originValue.formatSignedFloat(isRtl = isRtl) + unit
                }
            }

            // Six forced labels on a 0–300 range fall every 60 minutes, matching the limit lines
            // drawn below.
            setLabelCount(6, true)
            setDrawAxisLine(false)
            // Allow custom vertical lines
            setDrawGridLines(false)

            // Limit lines stand in for the grid lines so that each vertical line can be solid or
            // dashed on its own.
            allLines.forEach { lineValue ->
                val line = LimitLine(lineValue).apply {
                    lineColor = ContextCompat.getColor(context, R.color.primary_dark_alpha_38)
                    lineWidth = 1f
                    if (dashedLines.contains(lineValue)) {
                        enableDashedLine(xxsmallDash, xxsmallDash, 0f)
                    }
                }
                addLimitLine(line)
            }
        }

        // Add padding for custom unit labels on both axis
        extraLeftOffset = DisplayUtils.dpToPx(DEFAULT_SPACING / 2)
        // Reserves the measured width of the minutes suffix plus 4 dp, so the last x label is not
        // clipped.
        extraRightOffset =
            Paint().run {
                textSize = labelTextSize
                measureText(context.getString(R.string.min))
            } + DisplayUtils.dpToPx(DEFAULT_SPACING / 2)
        // Reserves twice the height of the glucose unit text above the plot, leaving room for the
        // unit label that the renderer draws.
        extraTopOffset = Paint().run {
            textSize = labelTextSize
            val textBounds = Rect()
            val text = context.getString(R.string.glucoser_unit)
            getTextBounds(text, 0, text.length, textBounds)
            2f * textBounds.height()
        }
        extraBottomOffset = 4f

        // Diary icons are drawn in the library's value pass, which is skipped once the entry count
        // reaches this limit.
        setMaxVisibleValueCount(1000)
        setDrawMarkers(true)

        // Four hours in minutes (240). Scaling is disabled, so this only sets a floor on the
        // visible x range.
        setVisibleXRangeMinimum(TimeUnit.HOURS.toMinutes(4).toFloat())
        drawOrder = arrayOf(
            DrawOrder.BAR, DrawOrder.LINE
        )
    }

    /**
     * With no selected entries this returns without changing the highlights.
     */
    private fun applyHighlights() {
        if (highlightInfos.isEmpty()) return
        val highlights = highlightInfos.map { info ->
            Highlight(info.x, info.y, info.dataSetIndex).apply {
                // The line data is the only data object placed in the CombinedData, so it sits at
                // index 0.
                dataIndex = 0
            }
        }
        // Highlights follow data set order, so when both series have a selection, index 0 is
        // comparative and index 1 is base.
        highlightValues(highlights.toTypedArray())
    }

    private fun createDataSets(
        entriesList: List<List<Entry>>,
        lineColor: Int
    ): List<LineDataSet> {
        // Each gap-separated segment becomes its own data set with the series colour. Highlight
        // indicators are off so only the peak markers show, and icons are on so diary icons appear
        // at their entries.
        return entriesList.map { entries ->
            LineDataSet(entries, "LineDataSet").apply {
                axisDependency = YAxis.AxisDependency.LEFT
                color = lineColor
                lineWidth = 2f
                mode = LineDataSet.Mode.CUBIC_BEZIER
                isHighlightEnabled = true
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawHighlightIndicators(false)
                setDrawIcons(true)
            }
        }
    }

    private fun buildLineData(
        cgmList: List<CgmData>,
        resProvider: ResourceProvider,
        firstValueStartAt: Long,
    ): LineData {
        // Starts with one empty segment. The first reading never opens a new one, because its
        // delta is 0.
        val entriesList = mutableListOf(mutableListOf<Entry>())
        // X values are minutes counted from one hour before the first value
        val originXMillis =
            firstValueStartAt - 60.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        // x is whole minutes from the origin, truncated by inWholeMinutes. A reading 90 minutes
        // after firstValueStartAt lands at x = 150.
        cgmList.forEachIndexed { index, cgmData ->
            val x = (cgmData.date.time - originXMillis).toDuration(DurationUnit.MILLISECONDS)
                .inWholeMinutes
            // The first reading has no predecessor, so it uses its own x and its delta is 0.
            val previousX =
                cgmList.getOrNull(index - 1)?.date?.time?.let {
                    (it - originXMillis).toDuration(DurationUnit.MILLISECONDS).inWholeMinutes
                } ?: x
            val deltaTime = x - previousX
            val diaryIcon = resolveDiaryIcon(cgmData.diaries, resProvider)

            // Start a new line segment after a gap of more than 30 minutes
            if (deltaTime > 30) {
                entriesList.add(mutableListOf())
            }
            // The CgmData is stored as entry data so extractHighlightInfos can find selected
            // readings later.
            entriesList.last().add(Entry(x.toFloat(), cgmData.value, diaryIcon, cgmData))
        }

        val lineDataSetList = createDataSets(
            entriesList,
            resProvider.color,
        )
        return createLineData(lineDataSetList)
    }

    private fun buildCombinedLineData(
        cgmListBase: List<CgmData>,
        cgmListComparative: List<CgmData>,
    ): LineData {
        val allLineDataSets = mutableListOf<LineDataSet>()

        // Comparative segments are added first, so they get the lower data set indices. Empty
        // lists are skipped and add no data sets.
        if (cgmListComparative.isNotEmpty()) {
            // Each series is offset by its own start time, which lines up both starts at x = 60 on
            // the shared axis.
            buildLineData(
                cgmListComparative,
                ComparativeResourceProvider(context),
                comparativeDiaryRecordedAt
            ).dataSets.forEach {
                allLineDataSets.add(it as LineDataSet)
            }
        }

        if (cgmListBase.isNotEmpty()) {
            buildLineData(
                cgmListBase,
                BaseResourceProvider(context),
                baseDiaryRecordedAt
            ).dataSets.forEach {
                allLineDataSets.add(it as LineDataSet)
            }
        }

        // Computed from the combined list, so each index matches the data set's position in the
        // final LineData.
        highlightInfos = extractHighlightInfos(allLineDataSets)
        return createLineData(allLineDataSets)
    }

    /**
     * Horizontal dashed green line at one of the scale's label values.
     */
    private fun createLimitLine(limit: Float): LimitLine {
        return LimitLine(limit).apply {
            lineColor = primaryGreen
            lineWidth = 1f
            enableDashedLine(xsmallDash, xsmallDash, 0f)
        }
    }

    private fun createLineData(lineDataSetList: List<LineDataSet>): LineData {
        return LineData(lineDataSetList).apply {
            setDrawValues(false)
        }
    }

    private fun drawMarkerAt(
        peakData: StateValue,
        highlight: Highlight,
        canvas: Canvas,
        marker: StateMarkerView,
        offset: Float = 0f,
    ) {
        // getMarkerPosition returns the pixel position of the highlighted entry.
        val pos = getMarkerPosition(highlight)
        marker.setXOffset(offset)
        // The entry is a placeholder whose data carries the peak value the marker displays. The
        // offset is set before drawing so it applies to this draw.
        marker.refreshContent(Entry(0f, 0f, peakData), highlight)
        marker.draw(canvas, pos[0], pos[1])
    }

    private fun extractHighlightInfos(allDataSets: List<LineDataSet>): List<HighlightInfo> {
        // Takes at most one highlight per data set: its first entry whose CgmData is selected.
        // Data sets with no selected entry are skipped.
        return allDataSets.mapIndexedNotNull { dataSetIndex, dataSet ->
            dataSet.values
                .firstOrNull { entry -> (entry.data as? CgmData)?.selected == true }
                ?.let { entry -> HighlightInfo(entry.x, entry.y, dataSetIndex) }
        }
    }

    /**
     * Priority is food, then note, then exercise, then medication, judged across all diaries of
     * the reading. An empty list gives no icon.
     */
    private fun resolveDiaryIcon(diaryList: List<Diary>, resProvider: ResourceProvider): Drawable? {
        return when {
            diaryList.firstOrNull { it.hasFoodOrFoodPhoto() } != null -> resProvider.dietIcon
            diaryList.firstOrNull { it.hasNoteOrPhoto() } != null -> resProvider.noteIcon
            diaryList.firstOrNull { it.hasExercise() } != null -> resProvider.exerciseIcon
            diaryList.firstOrNull { it.hasMedication() } != null -> resProvider.medicationIcon
            else -> null
        }
    }

    private fun updateAxisRange(chartStrategy: AxisScale) {
        // Reads the chart's current lineData, so it must run after setData.
        if (lineData.entryCount > 0) {
            // yMax is checked first, so data made up only of zeros is classed as ALL_NEGATIVE. For
            // example, min -3 and max 4 gives MIXED.
            val strategy =
                when {
                    lineData.yMax <= 0f -> ValueDistribution.ALL_NEGATIVE
                    lineData.yMin >= 0f -> ValueDistribution.ALL_POSITIVE
                    else -> ValueDistribution.MIXED
                }
            val dynamicAxisRange =
                chartStrategy.computeRange(
                    min = lineData.yMin,
                    max = lineData.yMax,
                    valuesDistribution = strategy,
                )
            axisLeft.axisMinimum = dynamicAxisRange.min
            axisLeft.axisMaximum = dynamicAxisRange.max
            axisLeft.setLabelCount(dynamicAxisRange.steps, true)
        } else {
            axisLeft.axisMinimum = axisRange.lowerBound
            axisLeft.axisMaximum = axisRange.upperBound
        }
    }

    /**
     * Replaces the library's marker drawing. It assumes highlight 0 is comparative and highlight 1
     * is base, the order produced by buildCombinedLineData.
     */
    override fun drawMarkers(canvas: Canvas) {
        if (!isDrawMarkersEnabled || !valuesToHighlight()) return

        // A fresh marker is assigned on every draw and used only to measure content size through
        // mMarker.
        marker = StateMarkerView(context, R.color.cgm_comparison_base)

        val peakValueBase = peakBase
        val peakValueComparative = peakComparative

        // Pre-calculate marker bounds for collision detection
        var comparativeMarkerRect =
            if (peakValueComparative != null) {
                // Loads each peak into the measuring marker to get its size. The highlight passed
                // here is a placeholder.
                mMarker.refreshContent(Entry(0f, 0f, peakValueComparative), Highlight(0f, 0f, 0))
                (mMarker as StateMarkerView).measureBounds()
            } else {
                null
            }
        var baseMarkerRect =
            if (peakValueBase != null) {
                mMarker.refreshContent(Entry(0f, 0f, peakValueBase), Highlight(0f, 0f, 0))
                (mMarker as StateMarkerView).measureBounds()
            } else {
                null
            }

        // Check if markers would overlap
        val markerPositions = mIndicesToHighlight.map { getMarkerPosition(it) }
        val shouldOffsetMarkers =
            if (baseMarkerRect != null && comparativeMarkerRect != null && markerPositions.size > 1) {
                // Move the measured bounds to the highlighted positions
                baseMarkerRect =
                    RectF(
                        markerPositions[1][0],
                        markerPositions[1][1],
                        markerPositions[1][0] + baseMarkerRect.width(),
                        markerPositions[1][1] + baseMarkerRect.height(),
                    )
                comparativeMarkerRect =
                    RectF(
                        markerPositions[0][0],
                        markerPositions[0][1],
                        markerPositions[0][0] + comparativeMarkerRect.width(),
                        markerPositions[0][1] + comparativeMarkerRect.height(),
                    )
                RectF.intersects(baseMarkerRect, comparativeMarkerRect)
            } else {
                false
            }

        if (shouldOffsetMarkers && baseMarkerRect != null && comparativeMarkerRect != null) {
            // True when the base rectangle starts at or right of the comparative rectangle's left
            // edge while its right edge extends past that left edge.
            val isBaseOnLeft =
                baseMarkerRect.right > comparativeMarkerRect.left &&
                    baseMarkerRect.left >= comparativeMarkerRect.left

            // Half of the horizontal gap between the facing edges. For example, comparative
            // 100–180 with base starting at 150 gives |180 - 150| / 2 = 15 px.
            val horizontalOffset =
                if (baseMarkerRect.left >= comparativeMarkerRect.left) {
                    abs(comparativeMarkerRect.right - baseMarkerRect.left) / 2f
                } else {
                    abs(baseMarkerRect.right - comparativeMarkerRect.left) / 2f
                }

            if (peakValueComparative != null) {
                val comparativeHighlight = mIndicesToHighlight?.getOrNull(0)
                if (comparativeHighlight != null) {
                    // Each marker's offset is horizontalOffset plus 2 dp. The two offsets have
                    // opposite signs, and isBaseOnLeft chooses which marker gets the positive one.
                    val comparativeOffset =
                        if (isBaseOnLeft) {
                            horizontalOffset + DisplayUtils.dpToPx(2)
                        } else {
                            -horizontalOffset - DisplayUtils.dpToPx(2)
                        }
                    drawMarkerAt(
                        peakValueComparative,
                        comparativeHighlight,
                        canvas,
                        comparativeMarker,
                        comparativeOffset
                    )
                }
            }

            if (peakValueBase != null) {
                val baseHighlight = mIndicesToHighlight?.getOrNull(1)
                if (baseHighlight != null) {
                    val baseOffset =
                        if (isBaseOnLeft) {
                            -horizontalOffset - DisplayUtils.dpToPx(2)
                        } else {
                            horizontalOffset + DisplayUtils.dpToPx(2)
                        }
                    drawMarkerAt(
                        peakValueBase,
                        baseHighlight,
                        canvas,
                        baseMarker,
                        baseOffset,
                    )
                }
            }
        } else {
            // Draw markers at original positions without offset
            if (peakValueComparative != null) {
                // valuesToHighlight guarantees at least one highlight, so index 0 exists here.
                drawMarkerAt(
                    peakValueComparative,
                    mIndicesToHighlight[0],
                    canvas,
                    comparativeMarker
                )
            }
            if (peakValueBase != null) {
                // When there is no comparative peak, the base marker takes the first highlight
                // instead of the second.
                mIndicesToHighlight.getOrNull(if (peakValueComparative != null) 1 else 0)?.let {
                    drawMarkerAt(
                        peakValueBase,
                        it,
                        canvas,
                        baseMarker
                    )
                }
            }
        }
    }

    /**
     * Sets the values for the chart and configures the axis
     *
     * @param chartType The type of chart to display
     * @param isRtl Whether the layout is RTL
     */
    fun setValues(chartType: ChartType, isRtl: Boolean = layoutDirection == LAYOUT_DIRECTION_RTL) {
        // The scale depends on chart type, settings and layout direction. isRtl is read when the
        // call is made unless it is passed in.
        val strategy = AxisScaleFactory.createScale(chartType, cgmSettings, isRtl)
        axisRange = BoundsFactory.selectBounds(cgmSettings, chartType)
        // Building the data also refreshes highlightInfos, which applyHighlights uses at the end.
        val lineData = buildCombinedLineData(
            cgmDataListBase,
            cgmDataListComparative,
        )

        val combinedData = CombinedData()
        combinedData.setData(lineData)
        setData(combinedData)

        axisLeft.apply {
            // Clears the previous call's limit lines before adding the new scale's label values.
            removeAllLimitLines()
            strategy.getLabelValues().forEach { limitValue ->
                addLimitLine(createLimitLine(limitValue.toFloat()))
            }
            valueFormatter = strategy.valueFormatter
        }

        // The unit label for the current settings is drawn on the left side only. The right side
        // gets an empty string.
        val renderer =
            UnitLabelCombinedRenderer(
                context = context,
                leftUnit = context.getString(UnitLabels.getUnitLabelResId(cgmSettings.unit)),
                rightUnit = "",
                reminderDrawable = null,
                chart = this,
                animator = animator,
                viewPortHandler = viewPortHandler,
            )
        setRenderer(renderer)
        // Runs after the first setData because updateAxisRange reads the chart's lineData.
        updateAxisRange(strategy)
        setData(combinedData)
        // Highlights are applied after the last setData, so their data set indices refer to the
        // final data.
        applyHighlights()
        invalidate()
    }

    /**
     * Being nested, the binder can write the chart's private fields. They must all be set before
     * setValues, which reads them.
     */
    class ChartBinder(
        private val chart: GlucoseComparisonChart,
        private val chartType: ChartType,
        private val baseState: CGMComparisonChartState,
        private val comparativeState: CGMComparisonChartState,
        private val cgmSettings: CgmSettings,
    ) {
        fun applyToChart() {
            chart.cgmDataListBase = baseState.cgmList
            chart.cgmDataListComparative = comparativeState.cgmList
            chart.cgmSettings = cgmSettings
            chart.baseStartIndex = baseState.bgStartIndex
            chart.comparativeStartIndex = comparativeState.bgStartIndex
            chart.baseDiaryRecordedAt = baseState.diaryRecordedAt
            chart.comparativeDiaryRecordedAt = comparativeState.diaryRecordedAt
            chart.peakBase = baseState.peakValue
            chart.peakComparative = comparativeState.peakValue

            chart.setValues(chartType)
        }
    }

    companion object {
        /**
         * Measured in dp and halved for the left and right padding.
         */
        const val DEFAULT_SPACING = 8
    }

    /**
     * Holds the position and data set index of a selected entry so it can become a Highlight after
     * the data is set.
     */
    private data class HighlightInfo(
        val x: Float,
        val y: Float,
        val dataSetIndex: Int,
    )

    /**
     * Gives the line colour and diary icons for one series. New instances are created on each
     * buildCombinedLineData call.
     */
    private interface ResourceProvider {
        val color: Int
        val dietIcon: Drawable?
        val noteIcon: Drawable?
        val exerciseIcon: Drawable?
        val medicationIcon: Drawable?
    }

    /**
     * Base series resources. The comparative provider below has the same shape and differs only in
     * its resource ids.
     */
    private class BaseResourceProvider(context: Context) : ResourceProvider {
        override val color: Int = ContextCompat.getColor(context, R.color.cgm_comparison_base)
        override val dietIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_diet_base)
        override val noteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_note_base)
        override val exerciseIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_exercise_base)
        override val medicationIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_medication_base)
    }

    private class ComparativeResourceProvider(context: Context) : ResourceProvider {
        override val color: Int = ContextCompat.getColor(context, R.color.cgm_comparison_comparative)
        override val dietIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_diet_comparative)
        override val noteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_note_comparative)
        override val exerciseIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_exercise_comparative)
        override val medicationIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ic_cgm_comparison_chart_medication_comparative)
    }
}
