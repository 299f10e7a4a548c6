/*
 * Shows a blood pressure dashboard card built from average systolic and diastolic values. bind
 * skips items of other kinds and stores the accepted one for the click handler. It then fills the
 * average reading, the systolic and diastolic change figures and, on size 1 cards, the chart and
 * its legend. A tap anywhere on the card or on a chart value passes the stored item on and logs a
 * tap event. Dragging the chart logs a swipe event.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEventWithBundle
import app.binding.DashboardPressureBinding
import app.chart.ValueTextFormatter
import app.files3.ValueFormatter2
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import colorscheme.GreenColorScheme
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel
import format.number.formatFloat

class PressureCardViewHolder(
    private val binding: DashboardPressureBinding,
    itemClickedListener: (Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Holds the last accepted item; it is null before the first bind, and a tap at that point only
     * logs.
     */
    private var pressure: Dashboard.BloodPressure? = null

    private val onItemClicked: () -> Unit = {
        pressure?.let(itemClickedListener)
        logEventWithBundle(
            "tap_dashboard_home_card",
            bundleOf("dashboard_home_card" to "pressure")
        )
    }

    init {
        itemView.setOnClickListener { onItemClicked() }
        binding.chart.setValueClickedListener { onItemClicked() }
        binding.chart.setChartDraggedListener {
            logEventWithBundle(
                "swipe_dashboard_home_card",
                bundleOf("dashboard_home_card" to "pressure")
            )
        }
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.BloodPressure) return
        this.pressure = data
        val context = itemView.context
        if (data.isEmpty) {
            binding.averageText.setText(R.string.no_diary_homecard)
            binding.averageText.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
            binding.textUnit.hideWithTransition()
            binding.textUnitHint.hideWithTransition()
        } else {
            // Only the systolic average's state picks the text color. A normal level keeps dark
            // text, and any other level takes its color from its state under the green color
            // scheme. The diastolic state is not consulted.
            if (data.avgSystolic.state == GlucoseLevel.Normal)
                binding.averageText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_900
                    )
                )
            else
                binding.averageText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        data.avgSystolic.state.colorRes(GreenColorScheme())
                    )
                )
            binding.averageText.text = ValueFormatter2.formatBloodPressure(
                data.avgSystolic.value.formatFloat(0),
                data.avgDiastolic.value.formatFloat(0)
            )
            binding.textUnit.showWithTransition()
            binding.textUnitHint.showWithTransition()
        }

        // The change row needs both figures; if either one is null, all five change views are
        // hidden.
        if (data.compareSystolic == null || data.compareDiastolic == null) {
            binding.textCompare.hideWithTransition()
            binding.textCompareSystolic.hideWithTransition()
            binding.textCompareDiastolic.hideWithTransition()
            binding.textCompareSeparator.hideWithTransition()
            binding.textCompareRatioUnit.hideWithTransition()
        } else {
            // When both changes are zero, a single zero change text stands for the pair, and the
            // diastolic part, separator and unit are hidden. If only one is zero, for example
            // systolic 0 and diastolic -2, both figures still show with the unit.
            if (data.compareDiastolic == 0f && data.compareSystolic == 0f) {
                ValueTextFormatter.setChangeText(binding.textCompareSystolic, 0f)
                binding.textCompareDiastolic.hideWithTransition()
                binding.textCompareSeparator.hideWithTransition()
                binding.textCompareRatioUnit.hideWithTransition()
            } else {
                ValueTextFormatter.setChangeText(
                    binding.textCompareSystolic,
                    data.compareSystolic
                )
                ValueTextFormatter.setChangeText(
                    binding.textCompareDiastolic,
                    data.compareDiastolic
                )
                binding.textCompareDiastolic.showWithTransition()
                binding.textCompareSeparator.showWithTransition()
                binding.textCompareRatioUnit.showWithTransition()
            }
            // The label and the systolic figure show in either non-null case, whatever the inner
            // branch decided.
            binding.textCompare.showWithTransition()
            binding.textCompareSystolic.showWithTransition()
        }
        // On size 1 cards the chart gets the list and is shown even for an empty item, but the
        // legend appears only when there is data. Other sizes hide both.
        if (data.cardSize == 1) {
            binding.chart.setPressure(data.pressureList)
            if (data.isEmpty)
                binding.layoutLegendContainer.hideWithTransition()
            else
                binding.layoutLegendContainer.showWithTransition()
            binding.chart.showWithTransition()
        } else {
            binding.layoutLegendContainer.hideWithTransition()
            binding.chart.hideWithTransition()
        }
    }
}
