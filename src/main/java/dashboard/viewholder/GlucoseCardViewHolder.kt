/*
 * Renders the glucose summary card from a Dashboard.BloodGlucose value: the counts, the average,
 * the change against a comparison value and a breakdown chart. bind stores the last item it
 * received. A tap on the card or on a chart value then hands that item to the click callback.
 * Every tap also logs an analytics event, even before the first bind, when no item is forwarded.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.binding.DashboardGlucoseBinding
import app.chart.ValueTextFormatter
import glucose.GlucoseLevel
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R

class GlucoseCardViewHolder(
    private val binding: DashboardGlucoseBinding,
    itemClickedListener: (Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * The listener lambdas read onCardClicked only when a click arrives, so its declaration below
     * this block is already initialized by then.
     */
    init {
        binding.chartGlucose.resetOffsets()
        itemView.setOnClickListener {
            onCardClicked()
        }

        binding.chartGlucose.setValueClickedListener {
            onCardClicked()
        }
    }

    /**
     * This stays null until the first BloodGlucose bind, and it is replaced on each later one.
     */
    private var latestGlucose: Dashboard.BloodGlucose? = null

    private val onCardClicked = {
        notifyCardClicked(itemClickedListener)
    }

    private fun notifyCardClicked(onClick: (Dashboard) -> Unit) {
        latestGlucose?.let { onClick(it) }
        logEventWithParams("tap_dashboard_home_card",
            bundleOf("dashboard_home_card" to "glucose"))
    }

    override fun bind(data: Dashboard) {
        if (data is Dashboard.BloodGlucose) {

            latestGlucose = data

            // For the label, unit 1 selects the mmol string and any other value selects the mg
            // string.
            val unit = if ((data.unit == 1)) {
                itemView.context.getString(R.string.unit_mmol)
            } else {
                itemView.context.getString(R.string.unit_mg)
            }
            ValueTextFormatter.setIntValueText(binding.textLowGlucose, data.lowCount)
            ValueTextFormatter.setIntValueText(binding.textHighGlucose, data.highCount)
            ValueTextFormatter.setIntValueText(binding.textGoodGlucose, data.goodCount)
            ValueTextFormatter.setIntValueText(binding.textTotal, data.totalCount)
            binding.textUnit.text = unit

            // unit flag passed to the formatter: 0 for unit 0, 1 for any other unit
            val unitValue = if (data.unit == 0) {
                0
            } else {
                1
            }

            // The average has three cases. Empty data shows the no-diary message in light gray and
            // hides both unit labels. A Normal level gets plain dark text. Any other level goes to
            // setStateValueText with the whole reading, and no color is set here.
            if (data.isEmpty) {
                binding.textAverage.setText(R.string.no_diary_homecard)
                binding.textAverage.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_300))
                binding.textUnit.hideWithTransition()
                binding.textUnitHint.hideWithTransition()
            } else if (data.average.state == GlucoseLevel.Normal) {
                ValueTextFormatter.setValueText(binding.textAverage, data.average.value, unitValue)
                binding.textAverage.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_900))
                binding.textUnit.showWithTransition()
                binding.textUnitHint.showWithTransition()
            } else {
                ValueTextFormatter.setStateValueText(binding.textAverage, data.average, unitValue)
                binding.textUnit.showWithTransition()
                binding.textUnitHint.showWithTransition()
            }

            val compare = data.compare
            // With no comparison value, all three compare views are hidden. Otherwise the ratio is
            // always shown, but its unit label appears only for a nonzero change. For example,
            // compare = 0f shows the ratio without a unit.
            if (compare == null) {
                binding.textCompare.hideWithTransition()
                binding.textCompareRatio.hideWithTransition()
                binding.textCompareRatioUnit.hideWithTransition()
            } else {
                ValueTextFormatter.setChangeText(binding.textCompareRatio, compare, unitValue)
                if (compare == 0f) {
                    binding.textCompareRatioUnit.hideWithTransition()
                } else {
                    binding.textCompareRatioUnit.text = unit
                    binding.textCompareRatioUnit.showWithTransition()
                }
                binding.textCompare.showWithTransition()
                binding.textCompareRatio.showWithTransition()
            }

            // Only cardSize 1 fills the chart with good, high and low counts and shows the title,
            // value and chart views. Any other size hides them and leaves the chart's earlier
            // values in place.
            if (data.cardSize == 1) {
                binding.chartGlucose.setValue(data.goodCount, data.highCount, data.lowCount)
                binding.layoutTitleContainer.showWithTransition()
                binding.layoutValueContainer.showWithTransition()
                binding.chartGlucose.showWithTransition()
            } else {
                binding.layoutTitleContainer.hideWithTransition()
                binding.layoutValueContainer.hideWithTransition()
                binding.chartGlucose.hideWithTransition()
            }
        }
    }
}
