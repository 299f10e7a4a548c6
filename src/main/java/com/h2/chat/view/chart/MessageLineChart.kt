/*
 * A LineChart view that turns ChartData.GraphData into one styled line per series and switches
 * between a passive chat mode and an interactive detail mode. setChartData stores the data, clears
 * the old entries and icon links, and builds data sets through buildLineData and createDataSet. It
 * then sizes both axes from the built data's bounds and installs a renderer. The iconByEntry map,
 * filled during the build, lets a tapped entry in detail mode be reported as its DataIcon.
 * createDataSet reads mode for the dash length, so a mode switch changes dashes only after the
 * next setChartData.
 */
package com.h2.chat.view.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.chart.view.ChartRenderer as ChartDataView
import app.chart.view.ChartUtils
import app.diary.chart.LineType
import app.diary.chart.SeriesStyle
import app.diary.chart.ValueType
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.h2.chat.model.data.ChartData
import com.h2.dashboard.chart.listener.H2ChartGestureListener
import com.evvezo.android.h2syncapp.R
import formatting.GraphPointLabelFormatter
import java.util.concurrent.TimeUnit
import app.chart.calendar.ClippedLineChartRenderer as ChartRenderer

class MessageLineChart @JvmOverloads constructor(
  private val context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LineChart(context, attrs, defStyleAttr), ChartDataView {

  //region View States
  companion object {
    private const val SINGLE_TAP_CHART = 0
    private const val ICON_CLICK_CHART = 1
  }

  /**
   * Starts in chat mode, and init also calls setChatMode with no callbacks, so a fresh chart
   * ignores touches until a mode setter is called.
   */
  private var mode = SINGLE_TAP_CHART
  private var onSingleTapped: (() -> Unit)? = null
  private var onLongPressed: (() -> Unit)? = null
  private var onIconClicked: ((ChartData.GraphData.Series.DataIcon) -> Unit)? = null

  private var chartData: ChartData.GraphData? = null
  /**
   * Links each entry that received an icon in buildLineData to its DataIcon. setChartData clears
   * it, so entries from earlier data never match.
   */
  private val iconByEntry: MutableMap<Entry, ChartData.GraphData.Series.DataIcon> =
    mutableMapOf()
  //endregion

  init {
    configureChart()
    setChatMode(null, null)
    // Forwards long presses and single taps to whatever callbacks setChatMode last stored.
    // setDetailMode does not replace them.
    onChartGestureListener = object : H2ChartGestureListener() {
      override fun onChartLongPressed(me: MotionEvent?) {
        onLongPressed?.invoke()
      }

      override fun onChartSingleTapped(me: MotionEvent?) {
        onSingleTapped?.invoke()
      }
    }
    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onNothingSelected() {
        // nothing
      }

      override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // Fires only in detail mode, because chat mode disables highlight-per-tap. It also fires
        // only for entries that buildLineData gave an icon.
        if (mode == ICON_CLICK_CHART && entry.icon != null) {
          iconByEntry[entry]?.let { onIconClicked?.invoke(it) }
        }
      }
    })
  }

  //region DataSet functions
  private fun createDataSet(
    entries: List<Entry>,
    xAxis: ChartData.GraphData.AxisProperties,
    yAxis: ChartData.GraphData.AxisProperties,
    series: ChartData.GraphData.Series
  ): LineDataSet {
    val metadata = series.metadata
    val dataSet = LineDataSet(entries, metadata.name)

    // Falls back to primary_dark whenever parseColor throws on the metadata's colour string.
    val lineColor = try {
      Color.parseColor(metadata.lineColor)
    } catch (e: Exception) {
      ContextCompat.getColor(context, R.color.primary_dark)
    }
    dataSet.setColor(lineColor)
    dataSet.lineWidth = 1f
    when (metadata.lineType) {
      SeriesStyle.SOLID_WITH_DATA_POINTS -> {
        dataSet.setDrawCircles(true)
        // Data-point circles take the line colour: small filled dots of radius 2 with no hole.
        dataSet.circleColors = listOf(dataSet.color)
        dataSet.circleRadius = 2f
        dataSet.circleHoleRadius = 0f
        dataSet.setDrawCircleHole(false)
      }
      SeriesStyle.DASH -> {
        // dash
        val lengthScale = if (mode == ICON_CLICK_CHART) 15f else 10f
        dataSet.setDrawCircles(false)
        dataSet.enableDashedLine(lengthScale, 5f, 0f)
      }
      else -> dataSet.setDrawCircles(false)
    }
    // Value labels share the series colour, and the formatter shows the x part, the y part or both
    // according to the metadata flags.
    dataSet.setValueTextColor(dataSet.color)
    dataSet.valueTextSize = 12f
    dataSet.valueFormatter = GraphPointLabelFormatter(
      xAxis = xAxis,
      yAxis = yAxis,
      showXValue = metadata.isShowXValueLabel,
      showYValue = metadata.isShowYValueLabel
    )
    dataSet.setDrawValues(true)
    // Needed so icons attached to entries in buildLineData are actually drawn.
    dataSet.setDrawIcons(true)
    dataSet.setDrawHighlightIndicators(false)
    return dataSet
  }
  //endregion

  //region LineData
  private fun buildLineData(graphData: ChartData.GraphData): LineData {
    val lineData = LineData()

    // Sorting on a Boolean puts series with isShowLabel false first, so labelled series are added
    // to the LineData last.
    graphData.series.sortedBy { it.metadata.isShowLabel }.forEach { series ->
      val entries = mutableListOf<Entry>()
      val entriesX2Y = mutableMapOf<Float, Entry>()
      var prevX: Float? = null
      series.dataPoints.forEach { point ->
        val isTimeSeries = graphData.xAxis.dataType == ValueType.TIME
        var x = ChartUtils.parseValue(
          dataType = graphData.xAxis.dataType,
          format = graphData.xAxis.axisNumberFormat,
          value = point.xValue)
        if (isTimeSeries) {
          // a time earlier than the previous one belongs to the next day
          if (prevX != null && x < prevX!!) {
            x += TimeUnit.DAYS.toMinutes(1).toFloat()
          }
          // prevX keeps the shifted value, so every point after the wrap is compared against, and
          // shifted past, the previous day.
          prevX = x
        }
        val y = ChartUtils.parseValue(
          dataType = graphData.yAxis.dataType,
          format = graphData.yAxis.axisNumberFormat,
          value = point.yValue)
        // The point's isShowLabel flag is stored as the entry's data object.
        val entry = Entry(x, y, point.isShowLabel)
        entries.add(entry)
        // If two points share an x, the later one replaces the earlier in this lookup, while
        // entries keeps both.
        entriesX2Y[x] = entry
      }
      // map data icon
      series
        .dataIcons
        .filter { it.isValid() }
        .forEach { dataIcon ->
          val iconXValue = ChartUtils.parseValue(
            dataType = graphData.xAxis.dataType,
            format = graphData.xAxis.axisNumberFormat,
            value = dataIcon.xValue
          )
          // An icon attaches to the entry whose x is nearest its own. If nothing is found, for
          // example in an empty series, the icon is dropped.
          val nearestEntry = ChartUtils.findNearestEntry(targetX = iconXValue, entries = entriesX2Y)
          if (nearestEntry != null) {
            nearestEntry.icon = ContextCompat.getDrawable(context, dataIcon.iconType!!.iconResId)
            iconByEntry[nearestEntry] = dataIcon
          }
        }
      val dataSet = createDataSet(
        entries = entries,
        xAxis = graphData.xAxis,
        yAxis = graphData.yAxis,
        series = series
      )
      // Every series gets the same curve mode: a cubic Bézier for SMOOTHED_LINE and straight
      // segments otherwise.
      dataSet.mode = when (graphData.graphType) {
        LineType.SMOOTHED_LINE -> LineDataSet.Mode.CUBIC_BEZIER
        else -> LineDataSet.Mode.LINEAR
      }
      lineData.addDataSet(dataSet)
    }
    return lineData
  }
  //endregion

  //region Chart functions
  private fun configureChart() {
    // other
    extraRightOffset = 4f
    extraLeftOffset = 4f
    extraTopOffset = 4f
    extraBottomOffset = 8f
    // description
    description.isEnabled = false
    // legend
    legend.isEnabled = false
    // YAxis
    axisRight.isEnabled = false
    axisLeft.run {
      textSize = 12f
      textColor = ContextCompat.getColor(context, R.color.gray_600)
      setDrawAxisLine(false)
      setDrawGridLines(true)
    }
    // XAxis
    xAxis.run {
      setPosition(XAxis.XAxisPosition.BOTTOM)
      textSize = 12f
      textColor = ContextCompat.getColor(context, R.color.gray_600)
      setDrawAxisLine(false)
      setDrawGridLines(false)
    }
    setNoDataText("")
  }

  /**
   * Compares with the stored data using ==, so sending equal data again skips a rebuild.
   */
  override fun canRender(graphData: ChartData.GraphData): Boolean = this.chartData != graphData

  override fun setChartData(graphData: ChartData.GraphData) {
    this.chartData = graphData
    clear()
    iconByEntry.clear()
    // Must come before the axis setup below, because lineData's min and max are read from this
    // newly built data.
    this.data = buildLineData(graphData)
    this.xAxis.run {
      ChartUtils.configureAxis(this, graphData.xAxis, lineData.xMin, lineData.xMax)
    }
    this.axisLeft.run {
      ChartUtils.configureAxis(this, graphData.yAxis, lineData.yMin, lineData.yMax)
    }
    // setup renderer
    renderer = ChartRenderer(this, animator, viewPortHandler)
    invalidate()
  }

  /**
   * Disables all drag, scale, zoom and highlighting, so touches reach only the gesture listener's
   * tap and long-press callbacks.
   */
  override fun setChatMode(onSingleTapped: (() -> Unit)?, onLongPressed: (() -> Unit)?) {
    mode = SINGLE_TAP_CHART
    this.onSingleTapped = onSingleTapped
    this.onLongPressed = onLongPressed
    this.isDragXEnabled = false
    this.isDragYEnabled = false
    this.isScaleXEnabled = false
    this.isScaleYEnabled = false
    this.isHighlightPerTapEnabled = false
    this.isDoubleTapToZoomEnabled = false
    this.isHighlightPerDragEnabled = false
  }

  /**
   * Allows only horizontal panning and zooming, and enables highlight-per-tap so onValueSelected
   * can report tapped icons.
   */
  override fun setDetailMode(onIconClicked: (ChartData.GraphData.Series.DataIcon) -> Unit) {
    mode = ICON_CLICK_CHART
    this.onIconClicked = onIconClicked
    this.isDragXEnabled = true
    this.isDragYEnabled = false
    this.isScaleXEnabled = true
    this.isScaleYEnabled = false
    this.isHighlightPerTapEnabled = true
    this.isDoubleTapToZoomEnabled = false
    this.isHighlightPerDragEnabled = false
  }
  //endregion
}
