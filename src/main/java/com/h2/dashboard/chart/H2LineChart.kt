/*
 * Draws one or more numeric series as lines against a date axis, configured for horizontal drag
 * and zoom and for selecting a point by tap. Subclasses call plotEntries or plotStateValues, which
 * turn each series into one LineDataSet whose x values are the point indices. Both hand the data
 * to applyChartData, which clears the previous state through resetChart. It then installs the date
 * formatter, fits the left axis to computed ticks and adds limit lines for the target range and
 * the goal. The listener setters turn drags and taps into plain callbacks.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.chart.axis.ScaleCalculator
import app.chart.model.ColoredLimitLine
import app.chart.model.H2FloatLineData
import app.chart.model.H2StateValueLineData
import app.chart.renderer.LimitLineYAxisRenderer
import app.chart2.FullDateFormatter
import app.chart2.OneDecimalFormatter
import colorscheme.GreenColorScheme
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Transformer
import com.h2.dashboard.chart.listener.H2ChartGestureListener
import com.evvezo.android.h2syncapp.R
import java.util.Date

abstract class H2LineChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LineChart(context, attrs, defStyleAttr) {
  
  init {
    setExtraRightOffset(4f)
    setExtraLeftOffset(4f)
    setExtraTopOffset(4f)
    setExtraBottomOffset(8f)
    
    isDragXEnabled = true
    isDragYEnabled = false
    isScaleXEnabled = true
    isScaleYEnabled = false
    isHighlightPerTapEnabled = true
    setDoubleTapToZoomEnabled(false)
    isHighlightPerDragEnabled = false
    setNoDataText("")
    description.isEnabled = false
    legend.isEnabled = false
    
    // The replacement left-axis renderer takes the left axis's transformer; getTransformer is
    // final, so this call in init cannot dispatch to a subclass override before that subclass is
    // initialised.
    rendererLeftYAxis =
      LimitLineYAxisRenderer(viewPortHandler, axisLeft, getTransformer(axisLeft.axisDependency))
    
    with(axisRight) {
      isEnabled = false
    }
    
    with(axisLeft) {
      textColor = ContextCompat.getColor(context, R.color.gray_600)
      setDrawLimitLinesBehindData(true)
      setDrawAxisLine(false)
    }
    
    with(xAxis) {
      // Half an index of padding on each side keeps the first and last points (x = 0 and x = n-1)
      // off the chart edges.
      spaceMax = 0.5f
      spaceMin = 0.5f
      position = XAxis.XAxisPosition.BOTTOM
      // Granularity keeps x labels on whole indices, so each label maps to one date.
      isGranularityEnabled = true
      labelCount = 4
      textColor = ContextCompat.getColor(context, R.color.gray_600)
      setDrawAxisLine(false)
      setDrawGridLines(false)
    }
    
    // Attributes are applied last, so a label count from XML overrides the defaults above.
    attrs?.let { applyAttributes(it) }
  }
  
  /**
   * @param valueList value
   * @param valueColorList color of value
   * @param lineColor color of line
   */
  private fun createDataSet(
    valueList: List<Entry>,
    valueColorList: List<Int>,
    @ColorInt lineColor: Int,
  ): LineDataSet {
    return LineDataSet(valueList, "label").apply {
      valueTextColor = Color.TRANSPARENT
      // One circle colour per point, in the same order as valueList.
      circleColors = valueColorList
      circleHoleRadius = 0f
      circleRadius = 3f
      color = lineColor
      lineWidth = 1f
      setDrawValues(true)
      setDrawCircleHole(false)
      setDrawHighlightIndicators(false)
    }
  }
  
  private fun applyChartData(
    dateList: List<Date>,
    lineData: LineData,
    targetRange: Pair<Float, Float>?,
    goal: Float?
  ) {
    // Runs before the new data is set, so old limit lines, axis bounds and zoom do not carry over.
    resetChart()
    data = lineData
    xAxis.valueFormatter = createDateFormatter(dateList)
    
    with(axisLeft) {
      // The ticks come from the data's y range and the axis label count; the first two elements of
      // the result become the axis bounds.
      val scaleList = ScaleCalculator.calculateTicks(yMin, yMax, labelCount)
      axisMinimum = scaleList[0]
      axisMaximum = scaleList[1]
      // Both edges of the target range become ColoredLimitLines, drawn behind the data because of
      // the setting in init.
      targetRange.let { range ->
        if (range != null) {
          addLimitLine(ColoredLimitLine(1, range.first, ContextCompat.getColor(context, R.color.primary_green_alpha_10)))
          addLimitLine(ColoredLimitLine(1, range.second, ContextCompat.getColor(context, R.color.primary_green_alpha_10)))
        }
      }
      goal.let { data ->
        if (data != null) {
          // The goal is a single dashed line, with dash and gap both set to the xsmall dimension.
          val limitLine = LimitLine(data).apply {
            lineColor = ContextCompat.getColor(context, R.color.primary_green)
            lineWidth = resources.getDimension(R.dimen.half_dp)
            enableDashedLine(resources.getDimension(R.dimen.xsmall), resources.getDimension(R.dimen.xsmall), 0f)
          }
          addLimitLine(limitLine)
        }
      }
      valueFormatter = OneDecimalFormatter()
    }
    invalidate()
  }
  
  private fun applyAttributes(attrs: AttributeSet) {
    // Reads the first styleable attribute, defaulting to 5, and recycles the array before using
    // the value.
    context.obtainStyledAttributes(attrs, R.styleable.H2LineChart)
      .also { typedArray ->
        val labelCount = typedArray.getInteger(0, 5)
        typedArray.recycle()
        // Passing true forces exactly this many left-axis labels.
        axisLeft.setLabelCount(labelCount, true)
      }
  }
  
  private fun resetChart() {
    clear()
    // Lifts any visible-range limit and undoes zoom, so new data starts fully shown.
    setVisibleXRangeMaximum(Float.MAX_VALUE)
    fitScreen()
    axisLeft.apply {
      resetAxisMaximum()
      resetAxisMinimum()
      removeAllLimitLines()
    }
  }
  
  /**
   * Subclasses can override this to supply another label format; it receives the same date list
   * that plotEntries or plotStateValues received.
   */
  open fun createDateFormatter(dateList: List<Date>): ValueFormatter = FullDateFormatter(dateList)
  
  /**
   * @param dataList chart series data
   */
  protected fun plotEntries(
    dateList: List<Date>,
    dataList: List<H2FloatLineData>,
    targetRange: Pair<Float, Float>?,
    goal: Float?
  ) {
    
    val lineData = LineData()
    // Each series becomes one data set, with x set to the position within that series. Series
    // therefore line up by index, not by date.
    dataList.forEach { series ->
      val colorList = mutableListOf<Int>()
      val entryList = mutableListOf<Entry>()
      // Every point in a series gets the same colour, series.valueColorRes.
      series.valueList.forEachIndexed { index, value ->
        
        colorList.add(
          ContextCompat.getColor(context, series.valueColorRes)
        )
        entryList.add(
          Entry(
            index.toFloat(),
            value
          )
        )
      }
      
      val lineColor = ContextCompat.getColor(context, series.lineColorRes)
      lineData.addDataSet(createDataSet(entryList, colorList, lineColor))
    }
    applyChartData(dateList, lineData, targetRange, goal)
  }
  
  final override fun getTransformer(which: YAxis.AxisDependency?): Transformer = super.getTransformer(which)
  
  protected fun plotStateValues(
    dateList: List<Date>,
    dataList: List<H2StateValueLineData>,
    targetRange: Pair<Float, Float>?,
    goal: Float?
  ) {
    
    val colorScheme = GreenColorScheme()
    val lineData = LineData()
    dataList.forEach { series ->
      val colorList = mutableListOf<Int>()
      val entryList = mutableListOf<Entry>()
      series.valueList.forEachIndexed { index, value ->
        
        colorList.add(
          ContextCompat.getColor(context, value.state.colorRes(colorScheme))
        )
        entryList.add(
          Entry(
            index.toFloat(),
            value.value
          )
        )
      }
  
      val lineColor = ContextCompat.getColor(context, series.lineColorRes)
      lineData.addDataSet(createDataSet(entryList, colorList, lineColor))
    }
  
    applyChartData(dateList, lineData, targetRange, goal)
  }
  
  final override fun setNoDataText(text: String?) {
    super.setNoDataText(text)
  }
  
  fun setChartDraggedListener(onDragged: () -> Unit) {
    
    // This replaces any gesture listener set earlier, and only drags are forwarded.
    onChartGestureListener = object : H2ChartGestureListener() {
      override fun onDragged() {
        onDragged.invoke()
      }
    }
  }
  
  /**
   * return the value index that the user just clicked
   */
  fun setValueClickedListener(onClicked: (Int) -> Unit) {
    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onNothingSelected() {
        // nothing
      }
      
      // Because x was set to the point index, truncating it gives the index within the series. A
      // null entry produces no callback.
      override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let {
          onClicked.invoke(it.x.toInt())
        }
      }
    })
  }
  
  companion object
}
