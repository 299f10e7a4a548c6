/*
 * Draws one day of continuous glucose readings as line series on a minutes-of-day x axis (0 to
 * 1440), with optional insulin or step bars on the right axis. Builder copies its inputs into the
 * chart's fields and then calls renderChart, which rebuilds data, target-range limit lines,
 * renderer and axis ranges, and posts a refresh that scrolls back to the saved position. Taps go
 * through valueListener to onValueSelected, which matches the tap to a nearby spike reading. A
 * selection stores selectedEntry and rebuilds the line data, so the spike period gets its own
 * thicker series and the spike marker is used. The Listener is told about tapped dates, selected
 * diary ranges, cleared selections and visible-range changes.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.analytics2.logEventWithParams
import app.chart.CGMUtils
import app.chart.axis.ScaleCalculator
import app.chart.marker.DailyGlucoseMarker
import app.chart.marker.GlucoseSpikeMarker
import app.chart.marker.GlucoseValueMarker
import app.chart.marker.PeakValueEntryData
import app.chart.model.CgmData
import app.chart.model.InsulinData
import app.chart.model.StepData
import app.chart.renderer.UnitLabelCombinedRenderer
import app.chart2.HourMinuteFormatter
import app.chart3.ChartSelectionListener
import app.chart3.ScrollToggleTouchListener
import app.files3.UnitLabels
import util.DimensionUtils as DisplayUtils
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.h2.dashboard.chart.listener.H2ChartGestureListener
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import glucose.settings.CgmSettings
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.hypot
import kotlin.math.min

/**
 * Custom [CombinedChart] for displaying a daily view of CGM glucose data.
 *
 * Features include:
 * - Line + bar rendering via [CombinedData]
 * - Custom markers for selected points ([GlucoseSpikeMarker]) and default points ([DailyGlucoseMarker])
 * - Icon decorations for events like reminders and logs
 * - Support for different chart types (e.g. insulin/steps overlay)
 * - Interactive selection, callbacks, and axis formatting
 *
 * Initialization highlights:
 * - Configures axes, gestures and marker behavior, and hides legend/description
 * - Applies extra padding, styling, and drawing order
 *
 * Key methods:
 * - Builds data sets:
 *   - [createCgmLineData] for glucose values
 *   - [createInsulinData] and [createStepData] for bar overlays
 * - Handles interactions:
 *   - Selection changes (`onValueSelected`)
 *   - Range changes (`notifyRangeChanged`)
 *   - Marker rendering ([drawMarkers])
 *
 * Usage:
 * Typically configured via [Builder], which sets up data, listeners, and chart configuration.
 * The `applyToChart()` method is the entry point to render the data into the chart.
 */
class GlucoseDailyChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    /**
     * Built on first access, which happens inside createLineDataSet, so it keeps the settings
     * object assigned at that moment. Used while an entry is selected.
     */
    private val selectedMarker by lazy { createSelectedMarker(context, this) }

    /**
     * Lazy like selectedMarker, and it also captures the settings current at its first use. Used
     * while no entry is selected.
     */
    private val defaultMarker by lazy { createDefaultMarker(context, this) }

    /**
     * One instance serves two roles. It is registered as the value-selected listener in init, and
     * the single-tap gesture calls setPending on it.
     */
    private val valueListener by lazy { createValueListener(this) }


    // region: Style values and constants
    private val grayColor = ContextCompat.getColor(context, R.color.gray_600)
    /**
     * Used for glucose lines, the dashed target-range limit lines and as the fallback colour for
     * insulin categories without a colour.
     */
    private val primaryGreenColor = ContextCompat.getColor(context, R.color.primary_green)
    private val labelTextSize = 12f

    /**
     * Used as both the dash length and the gap length of the limit lines.
     */
    private val dashLength = context.resources.getDimension(R.dimen.xsmall)

    /**
     * Shown on readings with unmatched excursions while canShow is true. It is also handed to
     * UnitLabelCombinedRenderer.
     */
    private val reminderIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_cgm_reminder_log_diary)
    /**
     * Variant of the diet icon used when the reading has a spike. Its size also defines the tap
     * radius through markerOffset.
     */
    private val dietMarkerIcon =
        ContextCompat.getDrawable(context, R.drawable.ic_diary_diet_cgm_marker)
    private val dietIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_diet_cgm)
    private val noteIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_note_cgm)
    private val exerciseIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_exercise_cgm)
    private val medicineIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_medicine_cgm)

    private val insulinUnitLabel = context.getString(R.string.insulin_unit)
    private val stepsLabel = context.getString(R.string.steps_short)
    /**
     * Half the smaller intrinsic side of the diet marker icon, or 0 when that drawable is missing.
     * Tap matching accepts points within 1.5 times this many pixels. Example: a 48×40 icon gives
     * 20, so the radius is 30 px. With 0, only an exact pixel hit matches.
     */
    private val markerOffset = dietMarkerIcon?.let { min(it.intrinsicWidth, it.intrinsicHeight) / 2f } ?: 0f

    /**
     * A var because setChartData replaces it with the variant built with true. drawMarkers draws
     * it by hand above each selected peak.
     */
    private var valueMarker = GlucoseValueMarker(context, false)
    // endregion

    private var cgmGroups: List<List<CgmData>> = emptyList()
    /**
     * Assigned by Builder before rendering. Supplies the unit, which picks axis maxima and the
     * unit label, and the target range used for limit lines and peak markers.
     */
    private var settings: CgmSettings = CgmSettings(0)
    /**
     * Positions of readings flagged selected, recomputed every time line data is rebuilt and read
     * by drawMarkers. The dataSetIndex must match the set order inside the current LineData.
     */
    private var highlightInfos: List<HighlightInfo> = emptyList()
    /**
     * Controls whether reminder icons appear and whether a tap near an unmatched excursion counts
     * as a date tap.
     */
    private var canShow = true
    /**
     * Null means no selection. When non-null, it adds the spike-period series, switches the marker
     * to selectedMarker, and suppresses range notifications on drag and zoom.
     */
    private var selectedEntry: Entry? = null
    /**
     * The first reading's date of the latest render. Visible minutes are converted to dates
     * relative to it. While it is null, notifyRangeChanged does nothing.
     */
    private var anchorDate: Date? = null
    private var listener: Listener? = null
    /**
     * Captured in resetAxes before clear() discards the viewport state. refreshView scrolls back
     * to it.
     */
    private var savedLowestVisibleX = 0f
    /**
     * The reading to highlight after rendering. It is matched by date, not by identity.
     */
    private var defaultHighlight: CgmData? = null

    // region: init

    init {
        // The chart library converts these extra offsets from dp. The top offset is the largest
        // and leaves space above the plot area.
        extraRightOffset = 4f
        extraLeftOffset = 4f
        extraTopOffset = 60f
        extraBottomOffset = 8f

        // Only horizontal drag and zoom are allowed, so the y ranges set in updateAxisRanges stay
        // fixed.
        isDragXEnabled = true
        isDragYEnabled = false
        isScaleXEnabled = true
        isScaleYEnabled = false

        // Only taps create highlights. Drags never do, and double tap does not zoom.
        isHighlightPerTapEnabled = true
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false

        // An empty chart shows no placeholder text.
        setNoDataText("")

        description.isEnabled = false

        legend.isEnabled = false

        axisLeft.apply {
            this.xOffset = 8f
            this.textSize = labelTextSize
            this.textColor = grayColor

            // Starting values only. resetAxes and updateAxisRanges overwrite the minimum and
            // maximum on every render.
            this.axisMinimum = 0f
            this.setLabelCount(7, true)
            this.setDrawLimitLinesBehindData(true)
            this.setDrawAxisLine(false)
        }

        axisRight.apply {
            this.xOffset = 8f
            this.textSize = labelTextSize
            this.textColor = grayColor

            // Matches the chart-type-0 range that resetAxes sets.
            this.axisMinimum = 3f
            this.axisMaximum = 9f
            this.setLabelCount(7, true)
            this.setDrawAxisLine(false)
        }

        xAxis.apply {
            this.position = XAxis.XAxisPosition.BOTTOM
            this.yOffset = 8f
            this.textSize = labelTextSize
            this.textColor = grayColor

            this.axisMinimum = 0f
            // The x axis covers 24 × 60 = 1440 minutes of the day. HourMinuteFormatter turns those
            // minute values into labels.
            this.axisMaximum = TimeUnit.HOURS.toMinutes(24).toFloat()
            this.isGranularityEnabled = true
            this.valueFormatter = HourMinuteFormatter()
            this.setLabelCount(5, true)
            this.setDrawAxisLine(false)
            this.setDrawGridLines(false)
        }

        // Turns off the library's own marker drawing, so super.drawMarkers draws nothing. The
        // overridden drawMarkers draws valueMarker itself.
        this.setDrawMarkers(false)
        // Value and icon drawing stays allowed while the entry count is below this limit, which
        // the library scales by zoom. 1440 leaves room for one entry per minute.
        this.setMaxVisibleValueCount(TimeUnit.HOURS.toMinutes(24).toInt())
        // Bars are drawn first so the glucose lines appear on top of them.
        this.drawOrder = arrayOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)

        setOnTouchListener(ScrollToggleTouchListener(this, mViewPortHandler.matrixTouch, 3f))

        // Drag and zoom report the visible range only when nothing is selected. This keeps a range
        // already sent through onRangeSelected from being replaced while a spike is selected.
        onChartGestureListener = object : H2ChartGestureListener() {

            override fun onChartLongPressed(me: MotionEvent?) {
                listener?.onLongPress()
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
                valueListener.setPending(true)
            }

            override fun onDragged() {
                if (selectedEntry != null) return
                notifyRangeChanged()
            }

            override fun onZoomed() {
                if (selectedEntry != null) return
                notifyRangeChanged()
            }
        }

        setOnChartValueSelectedListener(valueListener)
    }

    /**
     * Receives the settings reference current at call time. Because of the lazy property, that is
     * the first render's settings.
     */
    private fun createDefaultMarker(context: Context, chart: GlucoseDailyChart): DailyGlucoseMarker {
        return DailyGlucoseMarker(context, chart.viewPortHandler, chart.settings)
    }

    private fun createSelectedMarker(context: Context, chart: GlucoseDailyChart): GlucoseSpikeMarker {
        return GlucoseSpikeMarker(context, chart.viewPortHandler, chart.settings)
    }

    private fun createValueListener(chart: GlucoseDailyChart): ChartSelectionListener {
        return ChartSelectionListener { e -> onValueSelected(chart, e) }
    }

    /**
     * A tap first looks for a spike reading within the tap radius. If none is found, it looks for
     * an unmatched-excursion reading and reports its date. If neither is found, the selection is
     * cleared. When listener is null, the let yields null, so the selection is cleared as well.
     */
    private fun onValueSelected(chart: GlucoseDailyChart, entry: Entry?) {
        val entryPoint = chart.findNearestEntry(entry)
        if (entryPoint == null) {
            chart.findNearestDate(entry)?.let { date -> chart.listener?.onDateSelected(date) }
                ?: chart.selectEntry(null, false)
        } else {
            // The highlight moves only when the tapped entry is not equalTo the matched spike
            // entry. An analytics event is then logged.
            chart.selectEntry(entryPoint, entry?.equalTo(entryPoint) != true)
            "tap_diet_diary_marker".logEventWithParams()
        }
    }

    // region: Line Data Entry
    private fun createCgmLineData(cgmList: List<List<CgmData>>): LineData {
        // Each group becomes its own line data set, so no line is drawn between groups. Each Entry
        // carries its icon and its CgmData as data. Example: a reading at 07:30 gets x = 450.
        val entriesList = cgmList.map { cgmData ->
            cgmData.map { cgm ->
                val x = ScaleCalculator.toMinutesOfDay(cgm.date)
                val y = cgm.value
                val drawable = iconFor(cgm, hasGlucoseSpike = cgm.spike != null)
                Entry(x.toFloat(), y, drawable, cgm)
            }
        }

        val mainLineDataSetList = entriesList.map { mainEntries -> createLineDataSet(mainEntries, 1) }
        // The spike-period series is always appended last with lineScale 2, giving a width of 4.
        // Its index equals the number of groups. It is empty when nothing is selected.
        val spikeLineDataSetList = mainLineDataSetList + createLineDataSet(getSpikeEntries(), 2)

        // The spike series is scanned too, but its entries carry no CgmData, so they never yield
        // highlight infos.
        highlightInfos = collectHighlightInfos(spikeLineDataSetList)
        val lineData = toLineData(spikeLineDataSetList)

        return lineData
    }

    /**
     * Used only by the setChartData path. It recolours the default set gray with a 1.5 width and
     * refreshes highlightInfos for that single set.
     */
    private fun createLineData(entryList: List<Entry>): LineData {
        val darkGrayColor = ContextCompat.getColor(context, R.color.gray_300)
        val mainLineDataSet = createLineDataSet(entryList).apply {
            color = darkGrayColor
            lineWidth = 1.5f
        }
        val list = listOf(mainLineDataSet)
        highlightInfos = collectHighlightInfos(list)
        val lineData = toLineData(list)

        return lineData
    }

    private fun toLineData(lineDataSetList: List<LineDataSet>): LineData {
        return LineData(lineDataSetList).apply {
            setDrawValues(false)
        }
    }

    /**
     * Besides building the set, this assigns the chart's marker from the current selection state.
     * Every data rebuild therefore picks the marker again. Sets use the left axis, with width 2 ×
     * lineScale.
     */
    private fun createLineDataSet(entries: List<Entry>, lineScale: Int = 1): LineDataSet {
        return LineDataSet(entries, "LineDataSet").apply {
            axisDependency = YAxis.AxisDependency.LEFT
            color = primaryGreenColor
            lineWidth = 2f * lineScale
            mode = LineDataSet.Mode.CUBIC_BEZIER
            // The chart's marker follows the current selection state
            this@GlucoseDailyChart.marker = if (selectedEntry == null) defaultMarker else selectedMarker
            isHighlightEnabled = true
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawHighlightIndicators(false)
            setDrawIcons(true)
        }
    }

    /**
     * The flatMapIndexed index is the position in the list, which matches the LineData index
     * because toLineData keeps the list order.
     */
    private fun collectHighlightInfos(allDataSets: List<LineDataSet>): List<HighlightInfo> {
        val list1 = allDataSets.flatMapIndexed { dataSetIndex, dataSet -> collectHighlightInfos(dataSetIndex, dataSet) }
        return deduplicateHighlightInfos(list1)
    }


    /**
     * Only entries whose data is a CgmData flagged selected are collected.
     */
    private fun collectHighlightInfos(dataSetIndex: Int, dataSet: LineDataSet): List<HighlightInfo> {
        val list2 = dataSet.values
            .asSequence()
            .filter { entry -> isSpikeEntry(entry) }
            .map { entry -> toHighlightInfo(dataSetIndex, entry) }
            .toList()
        return list2
    }

    /**
     * Keeps the first info for each (dataSetIndex, x, y) key. Example: two selected readings in
     * set 0, both at x 450 and y 180, yield one info, so one peak marker.
     */
    private fun deduplicateHighlightInfos(highlightInfoList: List<HighlightInfo>): List<HighlightInfo> {
        val seen = hashSetOf<Triple<Int, Float, Float>>()
        val list1 = mutableListOf<HighlightInfo>()

        for (highlightInfo in highlightInfoList) {
            val key = Triple(highlightInfo.dataSetIndex, highlightInfo.x, highlightInfo.y)
            if (seen.add(key)) {
                list1 += highlightInfo
            }
        }

        return list1
    }

    /**
     * A reminder takes precedence over diaries when canShow is true. Otherwise the first diary
     * that maps to an icon wins. Within one diary, food beats note, note beats exercise, and
     * exercise beats medication. Example: diaries [exercise-only, food] give the exercise icon.
     */
    private fun iconFor(cgmData: CgmData, hasGlucoseSpike: Boolean) = when {
        cgmData.hasExcursionWithoutMatches() && canShow -> reminderIcon
        else -> cgmData.diaries.firstNotNullOfOrNull { diary ->
            when {
                diary.hasFoodOrFoodPhoto() && hasGlucoseSpike -> dietMarkerIcon
                diary.hasFoodOrFoodPhoto() -> dietIcon
                diary.hasNoteOrPhoto() -> noteIcon
                diary.hasExercise() -> exerciseIcon
                diary.hasMedicationWithoutInsulin() -> medicineIcon
                else -> null
            }
        }
    }

    /**
     * Built from the selected entry's CgmData spike period. The result is empty when there is no
     * selection, no spike, or the data is not CgmData.
     */
    private fun getSpikeEntries(): List<Entry> {
        return (selectedEntry?.data as? CgmData)?.spike?.spikePeriod
            ?.map { spike -> Entry(ScaleCalculator.toMinutesOfDay(spike.date).toFloat(), spike.value) }
            ?: emptyList()
    }
    // endregion

    // region: Marker
    override fun drawMarkers(canvas: Canvas) {
        super.drawMarkers(canvas)
        if (marker is GlucoseSpikeMarker) return

        highlightInfos.forEach { (x, y, dataSetIndex) ->
            val dataSet = lineData?.getDataSetByIndex(dataSetIndex) ?: return@forEach
            // Finds the entry closest to the stored x, using y to choose between equal x values.
            // Only entries whose CgmData is still selected are drawn.
            val entry = dataSet.getEntryForXValue(x, y) ?: return@forEach
            val cgmData = entry.data as? CgmData
            if (cgmData?.selected != true) return@forEach

            val point = getTransformer(dataSet.axisDependency).getPixelForValues(entry.x, entry.y)
            // The same offset lifts both the marker position in pixels and the highlight's y
            // passed to refreshContent.
            val offset = DisplayUtils.dpToPx(8)
            valueMarker.refreshContent(
                Entry(
                    entry.x, entry.y, PeakValueEntryData(cgmData, settings.targetRange)
                ), Highlight(entry.x, entry.y - offset, dataSetIndex).apply {
                    dataIndex = 0
                }
            )
            valueMarker.draw(canvas, point.x.toFloat(), point.y.toFloat() - offset)
        }
    }

    /**
     * Scans only unmatched-excursion readings, and only while canShow is true, in group order.
     * Returns the date of the first one within 1.5 × markerOffset pixels of the tap, which need
     * not be the closest one.
     */
    private fun findNearestDate(selectedEntry: Entry?): Date? {
        if (selectedEntry == null) return null

        val range = markerOffset * 1.5f
        val possibleEntries = cgmGroups.flatMap { cgmList ->
            cgmList.filter { cgmData -> cgmData.hasExcursionWithoutMatches() && canShow }
        }

        return possibleEntries.firstOrNull { cgmData ->
            val x = ScaleCalculator.toMinutesOfDay(cgmData.date)
            distance(selectedEntry, Entry(x.toFloat(), cgmData.value, cgmData)) <= range
        }?.date
    }


    /**
     * Scans readings that have a spike, in group order, and returns a fresh Entry for the first
     * one within the pixel radius. The Entry carries the CgmData but no icon.
     */
    private fun findNearestEntry(selectedEntry: Entry?): Entry? {
        if (selectedEntry == null) return null

        val range = markerOffset * 1.5f
        val possibleEntries = cgmGroups.flatMap { cgmList -> cgmList.filter { it.spike != null } }

        return possibleEntries.asSequence().map { cgmData ->
            val x = ScaleCalculator.toMinutesOfDay(cgmData.date)
            Entry(x.toFloat(), cgmData.value, cgmData)
        }.firstOrNull { entry ->
            distance(selectedEntry, entry) <= range
        }
    }

    /**
     * Compares screen pixels, not data units, using the left-axis transformer for both points.
     * Example: dx 3 and dy 4 give 5.
     */
    fun distance(selectedEntry: Entry, entry: Entry): Float {
        val transformer = getTransformer(axisLeft.axisDependency)

        val point1 = transformer.getPixelForValues(selectedEntry.x, selectedEntry.y)
        val point2 = transformer.getPixelForValues(entry.x, entry.y)

        val dx = point1.x - point2.x
        val dy = point1.y - point2.y
        return hypot(dx, dy).toFloat()
    }

    private fun isSpikeEntry(entry: Entry): Boolean {
        val data = entry.data
        return data is CgmData && data.selected
    }

    private fun toHighlightInfo(index: Int, entry: Entry) = HighlightInfo(entry.x, entry.y, index)

    /**
     * The highlight moves first, if requested. Reselecting the same previous entry returns early
     * with no callbacks. Clearing an existing selection, or choosing an entry not equalTo the
     * previous one, rebuilds the line data. An entry equalTo the previous one keeps the existing
     * selection. Afterwards, a selection reports its diary span, and nothing is reported when the
     * entry has no diaries. A cleared selection notifies onSelectionCleared and then reports the
     * visible range.
     */
    private fun selectEntry(entry: Entry?, highlightMovable: Boolean) {
        val previousEntry = selectedEntry

        if (highlightMovable && entry != null) {
            highlightEntry(entry)
        }

        when {
            entry == previousEntry -> return
            entry == null && selectedEntry != null -> clearSelection()
            entry != null && previousEntry?.equalTo(entry) != true -> setSelectedEntry(entry)
        }

        if (selectedEntry != null) {
            getDateRange(entry)?.let { (start, end) ->
                listener?.onRangeSelected(start, end)
            }
        } else {
            listener?.onSelectionCleared()
            notifyRangeChanged()
        }
    }

    /**
     * Visible x bounds are truncated to whole minutes, for example 360.7 becomes 360, and combined
     * with anchorDate through ScaleCalculator.withMinutesOfDay.
     */
    private fun notifyRangeChanged() {
        val anchor = anchorDate ?: return

        val start = ScaleCalculator.withMinutesOfDay(anchor, lowestVisibleX.toInt())
        val end = ScaleCalculator.withMinutesOfDay(anchor, highestVisibleX.toInt())

        listener?.onRangeChanged(start, end)
    }
    // endregion

    // region: Chart Data Entry
    private fun updateData() {
        // Rebuilds only the line part of the existing CombinedData, leaving bars untouched. It
        // relies on data having been assigned by an earlier render.
        val combinedData = data
        val cgmLineData = createCgmLineData(cgmGroups)
        combinedData.setData(cgmLineData)
    }

    private fun resetAxes(chartType: Int) {
        // Must run before clear(), which drops the data the visible x is computed from.
        savedLowestVisibleX = lowestVisibleX
        // Drops the selection without rebuilding, so the next createCgmLineData produces an empty
        // spike series.
        selectedEntry = null

        axisLeft.apply {
            this.axisMinimum = 0f
            // Unit 0 gets a 300 maximum, any other unit gets 12. updateAxisRanges later replaces
            // both bounds from the line data.
            this.axisMaximum = if (settings.unit == 0) 300f else 12f
        }

        axisRight.apply {
            when (chartType) {
                0 -> {
                    this.axisMinimum = 3f
                    this.axisMaximum = 9f
                }
                1 -> {
                    this.axisMinimum = 0f
                    this.axisMaximum = 100f
                }
                else -> {
                    this.axisMinimum = 0f
                    this.axisMaximum = 0f
                }
            }
        }

        // Removes all chart data and highlights. The caller assigns new data afterwards.
        clear()
    }

    /**
     * Runs right after rendering, while selectedEntry is null. A reading matching
     * defaultHighlight's date is highlighted, and the nearest spike reading is then selected if
     * one lies within the radius. Otherwise the last entry of the last non-empty set is
     * highlighted. Because the spike set is empty after resetAxes, that is the last reading of the
     * last group.
     */
    private fun highlightCurrent(lineData: LineData) {
        val entries = lineData.dataSets.flatMap { dataSet ->
            (0 until dataSet.entryCount).map { index -> dataSet.getEntryForIndex(index) }
        }

        val matched = entries.firstOrNull { entry ->
            (entry.data as? CgmData) != null &&
                (entry.data as? CgmData)?.date == defaultHighlight?.date
        }

        when {
            matched != null -> {
                highlightEntry(matched)
                val nearestPoint = findNearestEntry(matched)
                selectEntry(nearestPoint, !matched.equalTo(nearestPoint))
            }

            else -> lineData.dataSets.lastOrNull { it.entryCount > 0 }?.also { lastDataSet ->
                lastDataSet.getEntryForIndex(lastDataSet.entryCount - 1)?.let { entry ->
                    highlightEntry(entry)
                }
            }
        }
    }

    /**
     * Both setters rebuild the line data, so the spike series, marker choice and highlightInfos
     * follow the new selection.
     */
    private fun setSelectedEntry(newEntry: Entry?) {
        selectedEntry = newEntry
        updateData()
    }

    private fun clearSelection() {
        selectedEntry = null
        updateData()
    }

    /**
     * Used only by the setChartData path. It draws all entries as one gray bar set.
     */
    private fun createBarData(entryList: List<BarEntry>): BarData {
        val graySoftColor = ContextCompat.getColor(context, R.color.gray_300)
        val graySoftBorderColor = ContextCompat.getColor(context, R.color.gray_500)
        val barDataSet = createBarDataSet(entryList, graySoftColor, graySoftBorderColor)
        return toBarData(listOf(barDataSet))
    }

    private fun createStepData(stepList: List<StepData>): BarData {
        val graySoftColor = ContextCompat.getColor(context, R.color.step)
        val graySoftBorderColor = ContextCompat.getColor(context, R.color.step)
        // Example: steps recorded at 08:00 are placed at x = 480 + 30 = 510.
        val stepSets = stepList.mapNotNull { step ->
            // Step bars are shifted 30 minutes to the right
            val x = ScaleCalculator.toMinutesOfDay(step.date) + 30
            BarEntry(x.toFloat(), step.steps.toFloat())
        }
        val barDataSet = createBarDataSet(stepSets, graySoftColor, graySoftBorderColor)
        return toBarData(listOf(barDataSet))
    }

    /**
     * Doses are grouped by category into one bar set per category. Sets keep the listed order,
     * because mapOf preserves insertion order. Categories outside the map are dropped, and empty
     * categories produce no set.
     */
    private fun createInsulinData(insulinList: List<InsulinData>): BarData {
        val insulinMap = mapOf(
            InsulinCategory.MIXED to mutableListOf<BarEntry>(),
            InsulinCategory.LONG to mutableListOf<BarEntry>(),
            InsulinCategory.MEDIATE to mutableListOf<BarEntry>(),
            InsulinCategory.SHORT to mutableListOf<BarEntry>(),
            InsulinCategory.RAPID to mutableListOf<BarEntry>(),
            InsulinCategory.LONG_GLP1 to mutableListOf<BarEntry>()
        )

        for (insulin in insulinList) {
            val x = ScaleCalculator.toMinutesOfDay(insulin.date).toFloat()
            val barEntry = BarEntry(x, insulin.serving)
            insulinMap[insulin.medicineCategory]?.add(barEntry)
        }

        val colorMap = ScaleCalculator.getInsulinColors(context)
        val barDataSetList = insulinMap.mapNotNull { (category, entryList) ->
            if (entryList.isNotEmpty()) {
                val color = colorMap[category] ?: primaryGreenColor
                createBarDataSet(entryList, color, color)
            } else {
                null
            }
        }

        return toBarData(barDataSetList)
    }

    /**
     * BarData.barWidth is measured in x-axis units, here minutes, so each bar spans the number
     * returned by dpToPx(15).
     */
    private fun toBarData(barDataSetList: List<BarDataSet>): BarData {
        return BarData(barDataSetList).apply {
            barWidth = DisplayUtils.dpToPx(15)
            setDrawValues(false)
        }
    }

    private fun createBarDataSet(
        entryList: List<BarEntry>, barColor: Int, borderColor: Int
    ): BarDataSet {
        // Entries are sorted by x for the library's x lookups. Highlighting is disabled, so taps
        // only resolve to line sets. Bars use the right axis.
        return BarDataSet(entryList.sortedBy { it.x }, "BarDataSet").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            color = barColor
            barBorderColor = borderColor
            barBorderWidth = 1f
            highLightAlpha = 0
            isHighlightEnabled = false
        }
    }

    /**
     * Renders caller-built entries. It adds no limit lines and sets no anchorDate, so range
     * callbacks do not fire. The overlay label is always the insulin unit, and valueMarker is
     * replaced with the variant built with true.
     */
    private fun setChartData(lineEntryList: List<Entry>, barEntryList: List<BarEntry>) {
        resetAxes(0)

        val lineData = if (lineEntryList.isNotEmpty()) createLineData(lineEntryList) else LineData()
        val barData = if (barEntryList.isNotEmpty()) createBarData(barEntryList) else BarData()

        data = CombinedData().apply {
            setData(lineData)
            setData(barData)
        }

        valueMarker = GlucoseValueMarker(context, true)

        val unit = context.getString(UnitLabels.getUnitLabelResId(settings.unit))
        val overlayText = insulinUnitLabel

        val combinedRenderer = UnitLabelCombinedRenderer(
            context, unit, overlayText, this, viewPortHandler, animator, reminderIcon
        )

        renderer = combinedRenderer
        updateAxisRanges(0)
        invalidate()
    }


    /**
     * Chart type 0 overlays insulin, 1 overlays steps, and any other value shows lines only. The
     * overlay label is set only when bars exist. With no groups, both data parts are empty. The
     * minimum visible range is 240 minutes, which limits zoom to a 4-hour window.
     */
    private fun renderChart(chartType: Int, insulinList: List<InsulinData>, stepList: List<StepData>) {
        resetAxes(chartType)

        var overlayText = ""

        val lineData: LineData
        val barData: BarData

        if (cgmGroups.isEmpty()) {
            lineData = LineData()
            barData = BarData()
        } else {
            when (chartType) {
                0 -> {
                    lineData = createCgmLineData(cgmGroups)
                    barData = createInsulinData(insulinList)

                    if (barData.entryCount > 0) {
                        overlayText = insulinUnitLabel
                    }
                }

                1 -> {
                    lineData = createCgmLineData(cgmGroups)
                    barData = createStepData(stepList)

                    if (barData.entryCount > 0) {
                        overlayText = stepsLabel
                    }
                }

                else -> {
                    lineData = createCgmLineData(cgmGroups)
                    barData = BarData()
                }
            }
        }

        data = CombinedData().apply {
            setData(lineData)
            setData(barData)
        }

        val lowLimit = createLimitLine(settings.targetRange.low)
        val highLimit = createLimitLine(settings.targetRange.high)

        axisLeft.run {
            // Limit lines are replaced on every render, so the target range always follows the
            // current settings.
            removeAllLimitLines()
            addLimitLine(lowLimit)
            addLimitLine(highLimit)
        }

        val unit = context.getString(UnitLabels.getUnitLabelResId(settings.unit))

        val combinedRenderer = UnitLabelCombinedRenderer(
            context, unit, overlayText, this, viewPortHandler, animator, reminderIcon
        )

        renderer = combinedRenderer
        updateAxisRanges(chartType)

        setVisibleXRangeMinimum(TimeUnit.HOURS.toMinutes(4).toFloat())
        if (cgmGroups.isNotEmpty()) {
            // The first reading of the first group anchors visible minutes to calendar dates.
            anchorDate = cgmGroups.first().first().date
            highlightCurrent(lineData)
        }

        // Posted to the main looper, so it runs after this call returns. It then restores the
        // scroll position saved in resetAxes.
        Handler(Looper.getMainLooper()).post { refreshView() }
    }

    private fun updateAxisRanges(chartType: Int) {
        val leftAxis = axisLeft
        // Index 0 of the result is used as the axis minimum and index 1 as the maximum. Seven is
        // the label count already set on both y axes.
        val leftTicks = ScaleCalculator.calculateTicks(lineData.yMin, lineData.yMax, 7)

        leftAxis.apply {
            axisMinimum = leftTicks[0]
            axisMaximum = leftTicks[1]
        }

        val rightAxis = axisRight

        // Without bars, the right axis is hidden and its range is left unchanged.
        if (barData.entryCount == 0) {
            rightAxis.isEnabled = false
            return
        }

        // Example for type 0: with a largest dose of 8, ticks are computed up to 16, so the
        // tallest bar reaches about half the height.
        val rightTicks: FloatArray = when (chartType) {
            // Insulin range is doubled so the bars only take up the lower part of the chart
            0 -> ScaleCalculator.calculateTicks(barData.yMin, barData.yMax * 2, 7)
            else -> ScaleCalculator.calculateTicks(barData.yMin, barData.yMax, 7, isSmallScale = false)
        }

        rightAxis.apply {
            isEnabled = true
            axisMinimum = rightTicks[0]
            axisMaximum = rightTicks[1]
        }
    }

    private fun refreshView() {
        this.invalidate()
        // Moves the viewport so its left edge returns to savedLowestVisibleX.
        this.moveViewToX(savedLowestVisibleX)
    }

    /**
     * The entry is located by x and y, so freshly built entries also resolve. When no set matches,
     * the index is -1 and nothing is highlighted. dataIndex 0 points the highlight at the line
     * data within the CombinedData.
     */
    private fun highlightEntry(entry: Entry) {
        val dataSet = lineData.getDataSetForEntry(entry)
        val dataSetIndex = lineData.getIndexOfDataSet(dataSet)
        if (dataSetIndex != -1) {
            val highlight = Highlight(
                entry.x, entry.y, dataSetIndex
            ).apply {
                dataIndex = 0
            }
            highlightValue(highlight)
        }
    }

    /**
     * Returns the earliest and latest diary recordedAt times. A single diary gives equal start and
     * end. No diaries gives null.
     */
    private fun getDateRange(entry: Entry?): Pair<Date, Date>? {
        val diaries = (entry?.data as? CgmData)?.diaries?.sortedBy { it.recordedAt } ?: emptyList()

        return if (diaries.isNotEmpty()) Pair(diaries.first().recordedAt, diaries.last().recordedAt) else null
    }
    // endregion

    private fun createLimitLine(limit: Float): LimitLine {
        return LimitLine(limit).apply {
            lineColor = primaryGreenColor
            lineWidth = 1f
            enableDashedLine(dashLength, dashLength, 0f)
        }
    }

    /**
     * onDateSelected and onLongPress must be implemented. The other callbacks default to doing
     * nothing.
     */
    interface Listener {
        fun onRangeSelected(startDate: Date, endDate: Date) {}
        fun onDateSelected(date: Date)
        fun onRangeChanged(startDate: Date, endDate: Date) {}
        fun onSelectionCleared() {}
        fun onLongPress()
    }

    companion object

    /**
     * drawMarkers destructures this as (x, y, dataSetIndex), so the order of the properties
     * matters.
     */
    private data class HighlightInfo(val x: Float, val y: Float, val dataSetIndex: Int)


    /**
     * Settings come from the constructor, and everything else defaults to empty, type 0, no
     * listener and canShow true.
     */
    class Builder(private val chart: GlucoseDailyChart, private val settings: CgmSettings) {

        private var cgmGroups: List<List<CgmData>> = emptyList()
        private var insulinList: List<InsulinData> = emptyList()
        private var stepList: List<StepData> = emptyList()
        private var chartType = 0
        private var listener: Listener? = null
        private var defaultHighlight: CgmData? = null
        private var canShow = true

        fun setCgmGroups(cgmList: List<List<CgmData>>) = apply { this.cgmGroups = cgmList }
        fun setInsulinList(insulinList: List<InsulinData>) = apply { this.insulinList = insulinList }
        fun setStepList(stepList: List<StepData>) = apply { this.stepList = stepList }
        fun setChartType(type: Int) = apply { this.chartType = type }
        fun setListener(listener: Listener) = apply { this.listener = listener }
        fun setDefaultHighlight(defaultHighLightCGMData: CgmData?) = apply { this.defaultHighlight = defaultHighLightCGMData }
        fun setCanShow(canShow: Boolean) = apply { this.canShow = canShow }

        /**
         * Fields are copied before renderChart because rendering reads cgmGroups, settings,
         * canShow and defaultHighlight.
         */
        fun applyToChart() {
            chart.cgmGroups = cgmGroups
            chart.settings = settings
            chart.listener = listener
            chart.defaultHighlight = defaultHighlight
            chart.canShow = canShow
            chart.renderChart(chartType, insulinList, stepList)
        }

        /**
         * Renders a fixed sample through setChartData instead of renderChart. Readings are spaced
         * 30 minutes apart from midnight today. Indices 15, 24 and 37 are flagged selected, which
         * places them at 07:30, 12:00 and 18:30.
         */
        fun buildSampleData() {
            val dietMarkerIcon = ContextCompat.getDrawable(chart.context, R.drawable.ic_diary_diet_cgm_empty)
            val noteIcon = ContextCompat.getDrawable(chart.context, R.drawable.ic_diary_note_cgm_empty)
            val exerciseIcon = ContextCompat.getDrawable(chart.context, R.drawable.ic_diary_exercise_cgm_empty)

            fun timeOf(hour: Int, minute: Int): Date {
                return Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                }.time
            }

            val snackTime1 = timeOf(7, 0)
            val snackTime2 = timeOf(11, 0)
            val snackTime3 = timeOf(18, 30)
            val snackTime4 = timeOf(23, 0)
            val activityTime1 = timeOf(8, 30)
            val activityTime2 = timeOf(9, 30)
            val activityTime3 = timeOf(14, 0)
            val activityTime4 = timeOf(14, 30)
            val activityTime5 = timeOf(18, 0)

            val redCircleIndices = setOf(15, 24, 37)

            val cal = Calendar.getInstance().apply { time = timeOf(0, 0) }

            val cgmList = CGMUtils.getSampleGlucoseList(settings.unit).mapIndexed { index, value ->
                CgmData(cal.time, value.toFloat()).apply {
                    this.selected = redCircleIndices.contains(index)
                    // The date is captured by the constructor before this increment, so index 0
                    // sits at 00:00 and index n at n × 30 minutes.
                    cal.add(Calendar.MINUTE, 30)
                }
            }

            fun toLineEntry(cgm: CgmData): Entry {
                val d = ScaleCalculator.toMinutesOfDay(cgm.date)
                val y = cgm.value.toFloat()

                // Icons are matched by minute of day. 510 and 1080 get the diet marker, 840 gets
                // the note icon, and 570 and 870 get the exercise icon.
                val icon = when (d) {
                    ScaleCalculator.toMinutesOfDay(activityTime1) -> dietMarkerIcon
                    ScaleCalculator.toMinutesOfDay(activityTime5) -> dietMarkerIcon

                    ScaleCalculator.toMinutesOfDay(activityTime3) -> noteIcon

                    ScaleCalculator.toMinutesOfDay(activityTime2),
                    ScaleCalculator.toMinutesOfDay(activityTime4) -> exerciseIcon

                    else -> null
                }

                return Entry(d.toFloat(), y, icon).also { it.data = cgm }
            }

            val lineEntryList = cgmList.map { cgm -> toLineEntry(cgm) }

            val barEntryList = mutableListOf<BarEntry>()
            // Sample bars sit at minutes 420, 660, 1110 and 1380, with heights 4, 8, 4 and 8.
            barEntryList.add(BarEntry(ScaleCalculator.toMinutesOfDay(snackTime1).toFloat(), 4f))
            barEntryList.add(BarEntry(ScaleCalculator.toMinutesOfDay(snackTime2).toFloat(), 8f))
            barEntryList.add(BarEntry(ScaleCalculator.toMinutesOfDay(snackTime3).toFloat(), 4f))
            barEntryList.add(BarEntry(ScaleCalculator.toMinutesOfDay(snackTime4).toFloat(), 8f))

            // Only settings and listener are assigned here. The groups, defaultHighlight and
            // canShow fields keep their current values.
            chart.settings = settings
            chart.listener = listener
            chart.setChartData(lineEntryList, barEntryList)
        }

    }
}
