/*
 * Shows a weight dashboard card. bind skips items that are not Dashboard.Weight and stores the
 * accepted one for the click handler. It works out the unit label once and reuses it for the value
 * and the change. It then fills the latest weight, its record time, the change and, on size 1
 * cards, the chart. Taps on the card or a chart value pass the stored item on and log a tap.
 * Dragging the chart logs a swipe.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEventWithBundle
import app.binding.DashboardWeightItemBinding
import app.chart.ValueTextFormatter
import app.format2.formatLastRecord
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel

class WeightCardViewHolder(
    private val binding: DashboardWeightItemBinding,
    itemClickedListener: (Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Null until the first accepted bind; a tap before then only logs.
     */
    private var weight: Dashboard.Weight? = null

    private val onItemClicked: () -> Unit = {
        weight?.let(itemClickedListener)
        logEventWithBundle(
            "tap_dashboard_home_card",
            bundleOf("dashboard_home_card" to "weight")
        )
    }

    init {
        itemView.setOnClickListener { onItemClicked() }
        binding.chartWeight.setValueClickedListener { onItemClicked() }
        binding.chartWeight.setChartDraggedListener {
            logEventWithBundle(
                "swipe_dashboard_home_card",
                bundleOf("dashboard_home_card" to "weight")
            )
        }
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.Weight)
            return
        this.weight = data
        // A unit of 1 selects pounds; every other value, including 0, selects kilograms.
        val unitString =
            if (data.unit == 1) itemView.context.getString(R.string.weight_unit_lb) else itemView.context.getString(
                R.string.weight_unit_kg
            )
        binding.textUnit.text = unitString

        if (data.isEmpty) {
            binding.textLastWeight.setText(R.string.no_diary_homecard)
            binding.textLastWeight.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.gray_300
                )
            )
            binding.textLastRecordTime.setText(R.string.last_record_empty)
            binding.textUnit.hideWithTransition()
        } else {
            // A non-empty item must have at least one entry in weightList, because last() throws
            // on an empty list. The last pair's first part gives the record time and its second
            // part the displayed value.
            val lastWeight = data.weightList.last()
            val stateValue = lastWeight.second
            // A normal state gets a plain value in dark text. Other states go through
            // setStateValueText, which receives the whole state value rather than just the number.
            if (stateValue.state == GlucoseLevel.Normal) {
                ValueTextFormatter.setValueText(
                    binding.textLastWeight,
                    stateValue.value,
                    1
                )
                binding.textLastWeight.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_900
                    )
                )
            } else {
                ValueTextFormatter.setStateValueText(binding.textLastWeight, stateValue, 1)
            }
            binding.textLastRecordTime.text = data.weightList.last().first.formatLastRecord(
                itemView.context
            )
            binding.textUnit.showWithTransition()
        }

        if (data.compare == null) {
            binding.textCompare.hideWithTransition()
            binding.textCompareRatio.hideWithTransition()
            binding.textCompareRatioUnit.hideWithTransition()
        } else {
            binding.textCompare.showWithTransition()
            binding.textCompareRatio.showWithTransition()
            ValueTextFormatter.setIncreaseDecreaseText(
                binding.textCompareRatio,
                data.compare,
                1
            )
            // A zero change shows without a unit; a nonzero one, such as 1.5, shows the same lb or
            // kg label as the value.
            if (data.compare == 0f)
                binding.textCompareRatioUnit.hideWithTransition()
            else {
                binding.textCompareRatioUnit.text = unitString
                binding.textCompareRatioUnit.showWithTransition()
            }
        }
        // Only size 1 cards give the chart new data and show it, passing the unit along with the
        // list. Other sizes hide the chart.
        if (data.cardSize == 1) {
            binding.chartWeight.setWeight(data.unit, data.weightList)
            binding.chartWeight.showWithTransition()
        } else {
            binding.chartWeight.hideWithTransition()
        }
    }
}
