/*
 * A bar chart that draws diet trends over a list of dates, either one value per date with a y-axis
 * scaled from the data and an optional dashed target line, or a stacked carb/protein/fat
 * percentage bar per date on a fixed 0 to 100 axis. setValue is the only entry point: it clears
 * the previous state and, until the view has been measured, stores itself as a pending action that
 * onLayout replays. Both display paths build one BarDataSet per date and then go through
 * setupBarData, which sets the axes, bar width, renderer, touch handling and selection logging.
 * The emptyView flag, set by setValue, switches every bar colour to an alternative resource.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.analytics2.logEvent
import app.chart.DietConstants
import app.chart.axis.ScaleCalculator
import app.chart.renderer.UnitBarChartRenderer
import app.chart3.HighlightTouchListener
import app.ui.util.KeyboardUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.h2.dashboard.model.diet.NutrientDistributionOption
import com.h2.dashboard.model.diet.chart.DietChartData
import com.evvezo.android.h2syncapp.R
import diet.chart.DateAxisFormatter
import diet.chart.MacroRatioMarker
import java.util.Date

class DietTrendsChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : BarChart(context, attrs, defStyleAttr) {

  private val transparentColor: Int = ContextCompat.getColor(context, R.color.transparent)
  private val limitLineColor: Int = ContextCompat.getColor(context, R.color.primary_green)
  private val limitLineWidth: Float = context.resources.getDimension(R.dimen.half_dp)
  private val dashLength: Float = context.resources.getDimension(R.dimen.xsmall)

  private val axisTextColor: Int = ContextCompat.getColor(context, R.color.gray_600)
  private val axisTextSize: Float = 12f

  private val barWidth: Float = context.resources.getDimension(R.dimen.medium)
  private val valueTextColor: Int = ContextCompat.getColor(context, R.color.gray_900)
  private val valueTextSize: Float = 14f
  /**
   * Used as the top offset whenever a marker is shown, in place of the 32f set in init, so the
   * marker has room above the bars.
   */
  private val markerExtraTopOffset: Float = KeyboardUtils.dpToPx(88).toFloat()

  /**
   * Holds at most one deferred setValue call; a newer call made before layout replaces the older
   * one.
   */
  private var pendingAction: Runnable? = null
  private var measured: Boolean = false
  private var emptyView: Boolean = false
  /**
   * Pixels taken off the view height when the multi-nutrient chart sets the viewport size.
   */
  private val heightOffset = 4

  init {
    extraRightOffset = 4f
    extraLeftOffset = 8f
    extraTopOffset = 32f
    extraBottomOffset = 8f

    isDragXEnabled = false
    isDragYEnabled = false
    setScaleXEnabled(false)
    setScaleYEnabled(false)
    isHighlightPerTapEnabled = true
    isDoubleTapToZoomEnabled = false
    isHighlightPerDragEnabled = false
    setNoDataText("")

    description.isEnabled = false
    legend.isEnabled = false

    axisLeft.apply {
      textSize = axisTextSize
      textColor = axisTextColor
      setLabelCount(5, true)
      setDrawAxisLine(false)
    }

    axisRight.isEnabled = false

    xAxis.apply {
      granularity = 0.5f
      position = XAxis.XAxisPosition.BOTTOM
      textSize = axisTextSize
      textColor = axisTextColor
      setDrawAxisLine(false)
      setDrawGridLines(false)

      yOffset = 8f
    }

  }


  /**
   * Every bar gets its own data set, so the colours list lines up with the stack segments of its
   * single entry; highLightAlpha 0 keeps a tapped bar from being tinted.
   */
  private fun createBarDataSet(
    yValues: List<BarEntry>,
    colors: List<Int>
  ): BarDataSet {
    return BarDataSet(yValues, "BarDataSet").apply {
      axisDependency = YAxis.AxisDependency.LEFT
      setColors(colors)
      valueTextSize = this@DietTrendsChart.valueTextSize
      valueTextColor = this@DietTrendsChart.valueTextColor
      highLightAlpha = 0
    }
  }

  @ColorInt
  private fun getCalorieColor(): Int {
    return ContextCompat.getColor(
      context,
      if (emptyView) DietConstants.labelColorRes else DietConstants.primaryColorRes
    )
  }

  @ColorInt
  private fun getCarbColor(): Int {
    return ContextCompat.getColor(
      context,
      if (emptyView) DietConstants.subLabelColorRes else DietConstants.carbsColorRes
    )
  }

  @ColorInt
  private fun getFatColor(): Int {
    return ContextCompat.getColor(
      context,
      if (emptyView) DietConstants.emptyColorRes else DietConstants.fatColorRes
    )
  }

  @ColorInt
  private fun getProteinColor(): Int {
    return ContextCompat.getColor(
      context,
      if (emptyView) DietConstants.trackColorRes else DietConstants.proteinColorRes
    )
  }

  /**
   * resetChart runs before the measured check, so a call made before measurement still clears the
   * chart right away and only the drawing waits for onLayout.
   */
  fun setValue(
    dietChartData: DietChartData,
    isEmptyView: Boolean
  ) {
    resetChart()
    this.emptyView = isEmptyView
    if (!measured) {
      pendingAction = Runnable { setValue(dietChartData, isEmptyView) }
      return
    }

    when (dietChartData) {
      is DietChartData.SingleData -> showSingleChart(dietChartData)
      is DietChartData.MultiNutrient -> showMultiNutrientChart(dietChartData)
    }
  }

  private fun resetChart() {
    marker = null
    clear()
    axisLeft.removeAllLimitLines()
    axisLeft.resetAxisMaximum()
  }

  private fun setupBarData(
    barDataSets: List<IBarDataSet>,
    dateList: List<Date>,
    target: Float,
    @StringRes yUnitResId: Int,
    yMaxValue: Float
  ) {
    val barData = BarData(barDataSets).apply {
      // Turns the pixel bar width into x-axis units, treating the axis as about one unit per date.
      // For example 16 px with 7 dates on a 700 px wide view gives 0.16. It needs a nonzero width,
      // which is why setValue waits for measurement.
      barWidth = this@DietTrendsChart.barWidth * dateList.size / width
      setDrawValues(false)
    }
    data = barData

    axisLeft.apply {
      axisMinimum = 0f
      // yMaxValue is 100 for percentage bars and the computed tick maximum for single values.
      axisMaximum = yMaxValue

      // A target of 0 or less draws no limit line; the multi-nutrient path always passes 0.
      if (target > 0f) {
        val targetLine = LimitLine(target).apply {
          lineColor = limitLineColor
          lineWidth = limitLineWidth
          enableDashedLine(dashLength, dashLength, 0f)
        }
        addLimitLine(targetLine)
      }
    }

    xAxis.apply {
      // Half a unit of padding on each side keeps the first and last bars, centred on x 0 and x
      // size-1, from being cut off.
      spaceMax = 0.5f
      spaceMin = 0.5f
      labelCount = dateList.size
    }

    xAxis.valueFormatter = DateAxisFormatter(dateList)
    renderer = UnitBarChartRenderer(
      context,
      this,
      animator,
      yUnitResId,
      viewPortHandler,
      this
    )
    setOnTouchListener(
      HighlightTouchListener(
        chart = this,
        touchMatrix = viewPortHandler.matrixTouch,
        dragTriggerDistance = 0f
      )
    )
    // A new listener is attached on every setupBarData call, so selectedEntry starts empty each
    // time. The first selection after that only records the entry; later taps log the event,
    // except when emptyView is set.
    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      private var selectedEntry: Entry? = null

      override fun onValueSelected(e: Entry, h: Highlight) {
        if (!emptyView && selectedEntry != null) {
          logEvent("tap_nutrient_percentage_bar_chart")
        }
        selectedEntry = e
      }

      override fun onNothingSelected() {
      }

    })
  }

  private fun showMultiNutrientChart(diet: DietChartData.MultiNutrient) {
    val dietList = diet.dataList

    // A marker is only made for real data in which at least one date has nutrient info; otherwise
    // marker stays null and no bar is auto-highlighted.
    val caloriesMarker = if (!emptyView && dietList.any {
        it.second.isNotEmpty()
      }) MacroRatioMarker(context, viewPortHandler, diet)
    else null
    marker = caloriesMarker

    val barDataSets = mutableListOf<BarDataSet>()
    dietList.forEachIndexed { index, (_, foodList) ->
      val barEntries = mutableListOf<BarEntry>()
      val barColors = mutableListOf<Int>()

      val info = foodList
      // A stacked entry is built only when some percentage is above zero. Negative percentages are
      // left out together with their colour, so values and colours stay in step: carb 50, protein
      // -1, fat 30 gives stacks [50, 30] with the carb and fat colours.
      if (info.carbPercentage > 0 || info.proteinPercentage > 0 || info.fatPercentage > 0) {
        val values = mutableListOf<Float>()
        if (info.carbPercentage >= 0) {
          values.add(info.carbPercentage.toFloat())
          barColors.add(getCarbColor())
        }

        if (info.proteinPercentage >= 0) {
          values.add(info.proteinPercentage.toFloat())
          barColors.add(getProteinColor())
        }

        if (info.fatPercentage >= 0) {
          values.add(info.fatPercentage.toFloat())
          barColors.add(getFatColor())
        }

        barEntries.add(BarEntry(index.toFloat(), values.toFloatArray()))
      } else {
        //没有营养数据
        barEntries.add(BarEntry(index.toFloat(), 0f))
        barColors.add(transparentColor)
      }
      val dataSet = createBarDataSet(barEntries, barColors)
      barDataSets.add(dataSet)
    }

    // 更新X轴标签
    val dates = dietList.map { it.first }
    setupBarData(barDataSets, dates, 0f, diet.yUnitResId, 100f)

    // Sets the viewport size again after setupBarData, 4 px shorter than the view.
    viewPortHandler.setChartDimens(width.toFloat(), height.toFloat() - heightOffset)

    if (marker != null) {
      // Highlights the last date that has nutrient info. Since each date is its own data set, the
      // same index is both the x value and the data set index, so index 5 highlights x 5 in set 5.
      val highlight = dietList.indexOfLast { it.second.isNotEmpty() }
      highlightValue(highlight.toFloat(), highlight)
    }

    // Posts the redraw to the main thread's queue instead of drawing it now.
    Handler(Looper.getMainLooper()).post { invalidate() }
  }

  private fun showSingleChart(diet: DietChartData.SingleData) {
    marker = null
    val data = diet.dateList
    val barDataSets = mutableListOf<BarDataSet>()
    var maxValue = 0

    // The "calorie" type uses its own colour; any other type looks up its option, and an unknown
    // type gets transparent bars.
    val barColor = if (diet.chartType == "calorie") {
      getCalorieColor()
    } else {
      val color =
        NutrientDistributionOption.fromChartType(diet.chartType)
          ?.getBarColor(emptyView)
      if (color != null) {
        ContextCompat.getColor(context, color)
      } else {
        transparentColor
      }
    }

    data.forEachIndexed { index, (_, value) ->
      val barEntries = mutableListOf<BarEntry>()
      val barColors = mutableListOf<Int>()
      // Dates with a value of zero or less still get a zero-height transparent bar so the x
      // positions stay in line with the date labels; only positive values count toward maxValue.
      if (value > 0) {
        if (value > maxValue) {
          maxValue = value
        }
        barEntries.add(BarEntry(index.toFloat(), value.toFloat()))
        barColors.add(barColor)
      } else {
        barEntries.add(BarEntry(index.toFloat(), 0f))
        barColors.add(transparentColor)
      }
      val dataSet = createBarDataSet(barEntries, barColors)
      barDataSets.add(dataSet)
    }

    // The second returned tick is used as the y-axis maximum. A maxValue of 500 or less asks for
    // the small scale.
    val values = ScaleCalculator.calculateTicks(
      minValue = 0f,
      maxValue = maxValue.toFloat(),
      axisCount = 5,
      ignoreFloatScale = true,
      isSmallScale = maxValue <= 500
    )

    // 更新X轴标签
    val dates = data.map { it.first }
    setupBarData(
      barDataSets = barDataSets,
      dateList = dates,
      target = diet.target,
      yUnitResId = diet.yUnitResId,
      yMaxValue = values[1]
    )

    invalidate()
  }

  /**
   * The marker check happens when the library reads this value, so setting or clearing marker
   * changes the top offset.
   */
  override fun getExtraTopOffset(): Float {
    return if (marker == null) super.getExtraTopOffset() else markerExtraTopOffset
  }

  /**
   * Replays a setValue call deferred from before measurement, now that the view has a width, then
   * drops it so it runs only once.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (pendingAction != null) {
      pendingAction?.run()
    }
    pendingAction = null
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    measured = true
  }

  companion object
}
