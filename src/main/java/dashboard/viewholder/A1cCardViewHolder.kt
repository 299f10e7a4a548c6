/*
 * Shows an A1C dashboard card. bind skips items that are not Dashboard.A1C and stores the accepted
 * one. It then fills the unit, the last record time, the latest value, the change figure and, on
 * cards of size 1, the chart. Taps on the text area or a chart value pass the stored item to the
 * listener and log a tap event. Dragging the chart only logs a swipe event.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEventWithBundle
import app.binding.ItemDashboardA1cBinding
import app.chart.ValueTextFormatter
import app.format2.formatSkeleton
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.units.A1cUnits
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat

class A1cCardViewHolder(
    private val binding: ItemDashboardA1cBinding,
    itemClickedListener: (Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Last item accepted by bind; it stays null until then, so a tap before the first bind only
     * logs the event and does not call the listener.
     */
    private var a1c: Dashboard.A1C? = null

    private val onItemClicked: () -> Unit = {
        a1c?.let(itemClickedListener)
        logEventWithBundle(
            "tap_dashboard_home_card",
            bundleOf("dashboard_home_card" to "a1c")
        )
    }

    init {
        binding.layoutTextContainer.setOnClickListener { onItemClicked() }
        binding.chartA1c.setValueClickedListener{ onItemClicked() }
        binding.chartA1c.setChartDraggedListener {
            logEventWithBundle(
                "swipe_dashboard_home_card",
                bundleOf("dashboard_home_card" to "a1c")
            )
        }
    }

    /**
     * Each branch both shows and hides the views it controls, so when bind runs again on the same
     * holder nothing from the previous item stays visible.
     */
    override fun bind(data: Dashboard) {
        if (data !is Dashboard.A1C)
            return
        this.a1c = data
        binding.textUnit.setText(A1cUnits.unitStringRes(data.unit))

        // A missing last record time falls back to the fixed past-year label instead of a
        // formatted date.
        if(data.lastRecordTime == null)
            binding.textLastRecordTime.setText(R.string.past_year)
        else {
            val time = data.lastRecordTime.formatSkeleton("date")
            binding.textLastRecordTime.text = itemView.context.getString(R.string.last_record_colon, time)
        }

        // An empty item shows the no-data text in light gray and hides the unit, since there is no
        // number for the unit to follow.
        if (data.isEmpty) {
            binding.textLastA1c.setText(R.string.no_data)
            binding.textLastA1c.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.gray_300
                )
            )
            binding.textUnit.hideWithTransition()
        } else {
            binding.textLastA1c.text = data.lastValue.value.formatFloat(2)
            binding.textLastA1c.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.gray_900
                )
            )
            binding.textUnit.showWithTransition()
        }

        if (data.compare == null) {
            binding.textCompare.hideWithTransition()
            binding.textCompareRatio.hideWithTransition()
            binding.textCompareRatioUnit.hideWithTransition()
        } else {
            ValueTextFormatter.setChangeText(
                binding.textCompareRatio,
                data.compare,
                1
            )
            // A change of exactly zero still gets a change text but no unit beside it; any nonzero
            // change, such as 0.3 or -0.3, shows the unit too.
            if (data.compare == 0f)
                binding.textCompareRatioUnit.hideWithTransition()
            else {
                binding.textCompareRatioUnit.setText(A1cUnits.unitStringRes(data.unit))
                binding.textCompareRatioUnit.showWithTransition()
            }
            binding.textCompare.showWithTransition()
            binding.textCompareRatio.showWithTransition()
        }
        // Only size 1 cards draw the chart; any other size hides it without passing it the new
        // list.
        if (data.cardSize == 1) {
            binding.chartA1c.setA1C(data.unit, data.a1cList)
            binding.chartA1c.showWithTransition()
        } else {
            binding.chartA1c.hideWithTransition()
        }
    }
}
