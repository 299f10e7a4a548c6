/*
 * Shows counts of normal, high and low readings as a pie of rounded percentages, with a fixed grey
 * placeholder when no counts exist. setValue picks which data set to build, then styles it and
 * redraws. A tap reports the GlucoseLevel stored as the tapped slice's entry data.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.chart2.PercentSymbolFormatter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel
import kotlin.math.round

class H2PieChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PieChart(context, attrs, defStyleAttr) {
  
  /**
   * Looked up once and passed to the value formatter on every setValue call.
   */
  private val percentSign = context.getString(R.string.percent_sign)
  
  init {
    setNoDataText("")
    setUsePercentValues(true)
    setDrawEntryLabels(false)
    setDrawCenterText(false)
    setDrawSlicesUnderHole(true)
    // Adds 12 of extra offset at top and bottom; resetOffsets removes it.
    setExtraOffsets(0f, 12f, 0f, 12f)
    isRotationEnabled = false
    isHighlightPerTapEnabled = true
    isDrawHoleEnabled = false
    
    
    description.isEnabled = false
    legend.isEnabled = false
  }
  
  /**
   * Example: counts 2, 1, 1 give a total of 4 and percentages 50, 25, 25. A share that rounds to 0
   * gets no slice; for example, 1 of 201 is round(0.497) = 0. Colours are added in the same
   * branches as the entries, so the two lists stay aligned.
   */
  private fun createValueDataSet(normalCount: Int, highCount: Int, lowCount: Int): PieDataSet {
    val total = normalCount + highCount + lowCount
    val normalPercent = round(normalCount * 100f / total)
    val highPercent = round(highCount * 100f / total)
    val lowPercent = round(lowCount * 100f / total)
    val value = mutableListOf<PieEntry>()
    val color = mutableListOf<Int>()
    
    if (normalPercent > 0) {
      value.add(PieEntry(normalPercent, GlucoseLevel.Normal))
      color.add(ContextCompat.getColor(context, R.color.primary_green))
    }
    
    if (highPercent > 0) {
      value.add(PieEntry(highPercent, GlucoseLevel.High))
      color.add(ContextCompat.getColor(context, R.color.warning_orange))
    }
    
    if (lowPercent > 0) {
      value.add(PieEntry(lowPercent, GlucoseLevel.Low))
      color.add(ContextCompat.getColor(context, R.color.warning_purple))
    }
    
    return PieDataSet(value, "label").apply {
      setDrawValues(true)
      colors = color
      // A zero shift keeps a tapped slice from moving outward.
      selectionShift = 0f
    }
  }
  
  private fun createPlaceholderDataSet(): PieDataSet {
    // The entries carry no data, so tapping the placeholder never reaches the click callback.
    val value = listOf(
      PieEntry(77f),
      PieEntry(20f),
      PieEntry(3f)
    )
    
    val color = listOf(
      ContextCompat.getColor(context, R.color.gray_300),
      ContextCompat.getColor(context, R.color.gray_200),
      ContextCompat.getColor(context, R.color.gray_500)
    )
    
    return PieDataSet(value, "label").apply {
      setDrawValues(false)
      colors = color
      selectionShift = 0f
    }
  }
  
  fun resetOffsets() {
    setExtraOffsets(0f, 0f, 0f, 0f)
  }
  
  fun setValue(normalCount: Int, highCount: Int, lowCount: Int) {
    // A total of zero or less shows the placeholder, so the percentage division never sees a zero
    // total.
    val isNoValue = normalCount + highCount + lowCount <= 0
    val pieDataSet = if (isNoValue) {
      createPlaceholderDataSet()
    } else {
      createValueDataSet(normalCount, highCount, lowCount)
    }
    
    val pieData = PieData().apply {
      addDataSet(pieDataSet)
      setValueFormatter(PercentSymbolFormatter(percentSign))
      setValueTextSize(12f)
      setValueTextColor(Color.WHITE)
    }
    // The old data is cleared before the new PieData is assigned.
    clear()
    data = pieData
    invalidate()
  }
  
  fun setValueClickedListener(listener: (level: GlucoseLevel) -> Unit) {
    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      // Only entries whose data is a GlucoseLevel reach the listener.
      override fun onValueSelected(e: Entry?, h: Highlight?) {
        (e?.data as? GlucoseLevel)?.let(listener)
      }
      
      override fun onNothingSelected() {
        // nothing
      }
    })
  }
}
