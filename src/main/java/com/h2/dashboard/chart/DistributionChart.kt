/*
 * Shows a glucose distribution per period as a list of range rows under a shared five-label axis.
 * setDistribution picks the data, computes one axis range across all periods, fills the labels and
 * gives a new adapter items built against that range. When no period has an average, it shows
 * fixed sample ranges for all fourteen period types instead, flagged as demo items. Row taps pass
 * the period type to the listener set through setPeriodClickedListener.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.chart.axis.ScaleCalculator
import app.binding.GlucoseDistributionBinding
import dashboard.adapter.DistributionAdapter
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.DistributionItem
import format.number.NumberFormatter

class DistributionChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding = GlucoseDistributionBinding.inflate(LayoutInflater.from(context), this, true)
  private var periodClickListener: ((String) -> Unit)? = null

  init {
    binding.recyclerViewGlucoseDistribution.setHasFixedSize(true)
  }

  fun setDistribution(unit: Int, list: List<Distribution>) {
    // True when no entry has an average, and also when the list is empty.
    val isDemoChart = list.firstOrNull {
      it.average != StateValue.NO_DATA
    } == null

    val distributions = if (isDemoChart) createDistributions(unit) else list

    var max = Float.MIN_VALUE
    var min = Float.MAX_VALUE
    distributions.forEach {
      // In real data, periods without an average do not widen the axis; demo entries all lack an
      // average, so for them nothing is skipped.
      if (!isDemoChart && it.average == StateValue.NO_DATA) {
        return@forEach
      }
      max = max.coerceAtLeast(it.highest)
      min = min.coerceAtMost(it.lowest)
    }

    // Unit 0 asks for whole-number ticks, which matches the zero-decimal labels below.
    val values = ScaleCalculator.calculateTicks(
      minValue = min,
      maxValue = max,
      axisCount = 5,
      ignoreFloatScale = unit == 0
    )
    // The range is split into four equal steps for five labels; ticks at 50 and 250 give a step of
    // 50 and labels 50, 100, 150, 200, 250.
    val valueWidth = (values[1] - values[0]) / 4
    // Decimal places of the axis labels: none for unit 0, one otherwise
    val format = if (unit == 0) 0 else 1
    binding.textDistributionRangeUnit1.text = NumberFormatter.formatFloat(values[0], format)
    binding.textDistributionRangeUnit2.text = NumberFormatter.formatFloat(values[0] + valueWidth, format)
    binding.textDistributionRangeUnit3.text = NumberFormatter.formatFloat(values[0] + 2 * valueWidth, format)
    binding.textDistributionRangeUnit4.text = NumberFormatter.formatFloat(values[1] - valueWidth, format)
    binding.textDistributionRangeUnit5.text = NumberFormatter.formatFloat(values[1], format)

    val items = distributions.map { DistributionItem(it, values[0], values[1], isDemoChart) }
    // A new adapter is made and attached on each call, replacing the previous rows.
    val adapter = DistributionAdapter(::onPeriodClicked)
    binding.recyclerViewGlucoseDistribution.adapter = adapter
    adapter.setItems(items)
    adapter.notifyDataSetChanged()
  }

  private fun onPeriodClicked(distribution: Distribution) {
    periodClickListener?.invoke(distribution.periodType)
  }

  /**
   * Builds one demo row per period type from the sample lists, which share their index order with
   * periodTypes. For unit 1 the sample values are divided by 18.0182, so 95 becomes about 5.27;
   * any other unit keeps the raw values and is stored as unit 0.
   */
  private fun createDistributions(glucoseUnit: Int): List<Distribution> {
    return mutableListOf<Distribution>().apply {
      for (index in periodTypes.indices) {
        if (glucoseUnit == 1) {
          add(
            Distribution(
              glucoseUnit,
              periodTypes[index],
              StateValue.NO_DATA,
              (lowValues[index] / 18.0182).toFloat(),
              (highValues[index] / 18.0182).toFloat()
            )
          )
        } else {
          add(
            Distribution(
              0,
              periodTypes[index],
              StateValue.NO_DATA,
              lowValues[index],
              highValues[index]
            )
          )
        }
      }
    }
  }

  fun setPeriodClickedListener(listener: (String) -> Unit) {
    periodClickListener = listener
  }

  companion object {
    /**
     * lowValues, highValues and periodTypes each have 14 items and are read by the same index.
     */
    private val lowValues =
      listOf(95f, 104f, 110f, 71f, 80f, 86f, 65f, 88f, 68f, 115f, 112f, 77f, 99f, 72f)

    private val highValues =
      listOf(154f, 143f, 210f, 110f, 157f, 137f, 210f, 136f, 185f, 172f, 156f, 160f, 151f, 113f)

    private val periodTypes =
      listOf(
        "wake_up",
        "before_breakfast",
        "after_breakfast",
        "before_lunch",
        "after_lunch",
        "before_dinner",
        "after_dinner",
        "before_snack",
        "after_snack",
        "before_exercise",
        "after_exercise",
        "bed_time",
        "small_hour",
        "other"
      )
  }
}
