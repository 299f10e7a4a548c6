/*
 * Shows a lab test's values as a time chart, with a spinner of time intervals, a reference-range
 * label and a text giving the change over the visible range. bind draws the chart item and stores
 * it in chartData, which the chart callbacks, the spinner listener and the reference clicks read
 * later; until a chart item is bound they do nothing. Scrolling the chart calls onTimeRangeChanged
 * to compute the difference, and marker changes call onMarkerVisibilityChanged to hide or restore
 * it. updateChartMode runs last in bind and picks the formatter for the difference.
 */
package app.lab.holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.binding.ItemLabtestDetailChartBinding
import app.chart.calendar.TimeInterval
import app.format.ChangeTextFormatter
import app.format2.formatSkeleton
import app.lab.model.LabTestDetailsChartItem
import app.lab.model.LabTestDetailsItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import filter.FilterAdapter
import filter.toFilterItems
import lab.test.LabDisplayRange
import java.util.Date

@SuppressLint("SetTextI18n")
class LabChartHolder(
    private val binding: ItemLabtestDetailChartBinding,
    private val onDisplayModeChanged: (interval: TimeInterval) -> Unit,
    private val onReferenceClicked: (referenceRange: LabDisplayRange, gender: GenderType) -> Unit,
) :
    ItemViewHolder<LabTestDetailsItem>(binding.root), AdapterView.OnItemSelectedListener {

    /**
     * This is lazy because context and displayModes are declared below it. The first access in
     * init runs after both are set, while an eager initializer would read them before they are
     * assigned.
     */
    private val adapter by lazy { createAdapter() }
    private val context = itemView.context

    /**
     * The spinner position indexes this list, so adapter rows and intervals keep the same order.
     */
    private val displayModes = TimeInterval.getAllIntervals()

    /**
     * Holds the last bound chart item, which bind compares to skip repeats and every callback
     * reads.
     */
    private var chartData: LabTestDetailsChartItem? = null
    /**
     * referenceRange and gender are set only when a bound item has a reference range, and both
     * must be non-null before a reference click is forwarded.
     */
    private var referenceRange: LabDisplayRange? = null
    private var gender: GenderType? = null

    private val scaledFormatter = ScaledValueFormatter()
    private val plainFormatter = PlainValueFormatter()

    /**
     * Starts out scaled, and updateChartMode switches it for each bound item.
     */
    private var activeFormatter: ValueFormatter2 = scaledFormatter

    init {
        binding.spinnerDisplayMode.adapter = adapter
        binding.spinnerDisplayMode.onItemSelectedListener = this

        binding.textChartReference.setOnClickListener(this::onReferenceClick)
        binding.imageReferenceIcon.setOnClickListener(this::onReferenceInfoClick)

        binding.chart.onXAxisTimeRangeChanged = this::onTimeRangeChanged
        binding.chart.onMarkerVisibleStateChanged = this::onMarkerVisibilityChanged
        // This is posted so the offset is read after layout, once the text's y and height are
        // known.
        binding.textChartValueDiff.post(this::updateChartOffset)
    }

    // Keeps the chart content below the value difference text
    private fun updateChartOffset() {
        binding.chart.customExtraTopOffset = binding.textChartValueDiff.y + binding.textChartValueDiff.height
    }

    private fun onReferenceClick(view: View) {
        val referenceRange = this.referenceRange ?: return
        val gender = this.gender ?: return
        onReferenceClicked.invoke(referenceRange, gender)
    }

    /**
     * Uses the same checks and callback as onReferenceClick, but for the info icon.
     */
    private fun onReferenceInfoClick(view: View) {
        val referenceRange = this.referenceRange ?: return
        val gender = this.gender ?: return
        onReferenceClicked.invoke(referenceRange, gender)
    }

    private fun onTimeRangeChanged(min: Long, max: Long) {
        val data = chartData ?: return

        // Only points whose timestamps fall inside the visible range count, with both ends
        // included.
        val filteredData = data.dataList.filter { it.timestamp in min..max }
        val size = filteredData.size


        // With zero or one point there is nothing to compare, so the text is cleared. Because the
        // text is then empty, onMarkerVisibilityChanged keeps the group hidden.
        if (size <= 1) {
            binding.textChartValueDiff.text = null
            binding.groupValueDiff.makeInvisible()
        } else {
            // While a point is highlighted, the group's visibility is left to the marker callback
            // and only the text is refreshed.
            if (!binding.chart.hasHighlight) {
                binding.groupValueDiff.showWithTransition()

                // The change is the first filtered value minus the last one. For example, 5.2 and
                // 4.8 give 0.4, written with the first point's decimal places.
                val diff = filteredData.first().doubleValue - filteredData.last().doubleValue

                // The label follows the interval stored on the item, which onItemSelected updates.
                binding.textChartChangeInYear.text = data.chartXAxisMode.getChangeLabel(context)

                activeFormatter.formatValue(binding.textChartValueDiff, diff, filteredData.first().decimalPlaces)
                binding.textChartValueDiffUnit.visibility = if (diff != 0.0) View.VISIBLE else View.GONE
            } else {
                val diff = filteredData.first().doubleValue - filteredData.last().doubleValue
                activeFormatter.formatValue(binding.textChartValueDiff, diff, filteredData.first().decimalPlaces)
            }
        }

        // The range label is updated even when the difference text was cleared.
        binding.textChartTimeRange.text = Date(min).formatSkeleton("month_with_year") + " - " + Date(max).formatSkeleton(
            "month_with_year"
        )
    }

    /**
     * A visible marker hides the range, the difference and the left axis unit, and hiding the
     * marker restores them.
     */
    private fun onMarkerVisibilityChanged(visible: Boolean) {
        if (visible) {
            binding.textChartTimeRange.makeInvisible()
            binding.groupValueDiff.makeInvisible()
            binding.chart.setIsYAxisLeftUnitVisible(false)
        } else {
            binding.textChartTimeRange.showWithTransition()
            binding.chart.setIsYAxisLeftUnitVisible(true)

            if (binding.textChartValueDiff.text?.isNotEmpty() == true) {
                binding.groupValueDiff.showWithTransition()
            }

            // The unit is hidden again whenever the difference text equals the no-change string.
            if (binding.textChartValueDiff.text == context.getString(R.string.no_change)) {
                binding.textChartValueDiffUnit.hideWithTransition()
            }
        }
    }

    private fun createAdapter(): FilterAdapter<String> {
        // Position i in the spinner maps to displayModes[i].
        val items = displayModes.map { it.getIntervalName(context) }.toFilterItems()
        return FilterAdapter(context, items, null)
    }

    // Height in inches uses feet/inch labels and an unscaled difference text
    private fun updateChartMode() {
        val chartData = this.chartData

        if (chartData != null && chartData.isHeightInchMode) {
            binding.chart.enableFeetInchLabels()
            activeFormatter = plainFormatter
        } else {
            binding.chart.clearLabelFormatter()
            activeFormatter = scaledFormatter
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Also marks the row in the filter adapter, so its selected state matches the spinner.
        binding.spinnerDisplayMode.setSelection(position)
        adapter.selectItem(position)

        val interval = displayModes[position]

        // The callback is reported even before any chart data is bound, while the redraw below
        // needs that data.
        onDisplayModeChanged.invoke(interval)

        val chartData = this.chartData ?: return

        // Redraws the chart for the new interval, jumps to the newest end and drops any highlight.
        binding.chart.setValues(
            chartData.dataList, chartData.referenceRange?.getRangeValues(chartData.userGenderType), interval
        )
        binding.chart.scrollToEnd()
        binding.chart.clearSelection()

        // The interval is written back into the bound item, so the change label and later binds of
        // this item use it.
        chartData.chartXAxisMode = interval
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun bind(data: LabTestDetailsItem) {
        if (data is LabTestDetailsChartItem) {
            // An item equal to the stored one is skipped, which leaves the scroll position and
            // selection untouched.
            if (chartData == data) {
                return
            }

            val referenceRangeValue = data.referenceRange?.formatForDisplay(context)?.getRangeForGender(data.userGenderType)
            var textRange: String? = null

            if (referenceRangeValue == null) {
                textRange = null
            } else {
                textRange = referenceRangeValue
            }

            // This is true when a range string exists for the user's gender. In that case the
            // label shows the range itself and isn't clickable; otherwise it shows a details text
            // with the info icon and can be clicked.
            val referenceRangeGone = textRange != null


            // Keep the scroll position while the unit stays the same
            if (this.chartData?.unit == data.unit) {
                // The stored item is still the previous one here, so chartData must be replaced
                // only afterwards. A different unit starts the chart at its newest end instead.
                val lowestX = binding.chart.lowestVisibleX
                binding.chart.setValues(data.dataList, data.referenceRange?.getRangeValues(data.userGenderType), data.chartXAxisMode)
                binding.chart.scrollToX(lowestX)
            } else {
                binding.chart.setValues(data.dataList, data.referenceRange?.getRangeValues(data.userGenderType), data.chartXAxisMode)
                binding.chart.scrollToEnd()
            }

            this.chartData = data

            // Changing the position can make the spinner call onItemSelected, which reports the
            // interval and redraws at the end.
            binding.spinnerDisplayMode.setSelection(displayModes.indexOf(data.chartXAxisMode))

            val displayRange = data.referenceRange?.formatForDisplay(itemView.context)

            if (displayRange == null) {
                binding.imageReferenceIcon.hideWithTransition()
                binding.viewLimitSection.hideWithTransition()
                binding.textChartReference.hideWithTransition()
            } else {
                val rangeValue = displayRange.getRangeForGender(data.userGenderType)
                binding.viewLimitSection.showWithTransition()
                binding.textChartReference.showWithTransition()
                this.referenceRange = displayRange
                this.gender = data.userGenderType

                if (referenceRangeGone) {
                    binding.textChartReference.text = context.getString(R.string.reference_range) + " " + rangeValue
                    binding.imageReferenceIcon.hideWithTransition()
                    binding.textChartReference.isClickable = false
                } else {
                    binding.textChartReference.text = context.getString(R.string.reference_range_details)
                    binding.imageReferenceIcon.showWithTransition()
                    binding.textChartReference.isClickable = true
                }
            }

            // The unit text is set on every bind, even when the unit view is hidden.
            binding.textChartValueDiffUnit.text = data.unit

            // This runs after chartData has been replaced, so the formatter follows the new item.
            updateChartMode()
        }
    }

    /**
     * Lets the difference text be written through one call in both chart modes.
     */
    sealed interface ValueFormatter2 {
        fun formatValue(textView: TextView, value: Double, floatScale: Int)
    }

    class ScaledValueFormatter : ValueFormatter2 {
        override fun formatValue(textView: TextView, value: Double, floatScale: Int) {
            ChangeTextFormatter.showChange(textView, value, floatScale)
        }
    }

    class PlainValueFormatter : ValueFormatter2 {
        override fun formatValue(textView: TextView, value: Double, floatScale: Int) {
            // floatScale is not used here, because height changes go through showHeightChange.
            ChangeTextFormatter.showHeightChange(textView, value)
        }
    }
}
