/*
 * Shows a time-in-range row: a dated title and a chart in the item's glucose unit. The info button
 * is wired once to the constructor callback. Each bind creates a new chart binder that draws
 * either demo data or the item's dataList.
 */
package dashboard.viewholder

import android.view.View
import app.ui.base.ItemViewHolder
import com.h2.dashboard.chart.TimeInRangeChart
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.TimeInRangeItem
import com.evvezo.android.h2syncapp.R
import app.binding.TimeInRangeItemBinding
import app.format2.formatSkeleton

class TimeInRangeViewHolder(
    private val viewBinding: TimeInRangeItemBinding,
    private val onTimeInRangeInfoClicked: () -> Unit
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    init {
        viewBinding.infoButton.setOnClickListener(this@TimeInRangeViewHolder::handleInfoClick)
    }

    private fun handleInfoClick(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        onTimeInRangeInfoClicked()
    }

    override fun bind(data: CGMDailyItem) {
        // Other CGMDailyItem subtypes leave the previous title and chart in place.
        if (data !is TimeInRangeItem) {
            return
        }

        val glucoseUnit = data.glucoseUnit
        val dataList = data.dataList

        viewBinding.titleText.text =
            itemView.context.getString(
                R.string.time_in_range_date,
                formatSkeleton(data.date, "date")
            )

        // Sample mode ignores dataList and shows demo data. Otherwise the data is passed through
        // withData before refresh is called.
        if (data.isSampleMode) {
            TimeInRangeChart.TimeInRangeChartBinder(viewBinding.chartTimeInRange, glucoseUnit)
                .showDemoData()
        } else {
            TimeInRangeChart.TimeInRangeChartBinder(viewBinding.chartTimeInRange, glucoseUnit)
                .withData(dataList)
                .refresh()
        }
    }
}
