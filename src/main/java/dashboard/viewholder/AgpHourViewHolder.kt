/*
 * Binds one hourly row of the AGP table. It shows the hour span on three lines, the in-range,
 * below-range and above-range percentages, and the median glucose. The same isEmpty flag, taken
 * from rangesAndTarget, goes to all three percent calls so they are formatted alike.
 */
package dashboard.viewholder

import android.annotation.SuppressLint
import app.chart.ValueTextFormatter
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.AGPHourItem
import com.evvezo.android.h2syncapp.R
import app.binding.AgpHourInfoBinding

class AgpHourViewHolder(
    private val binding: AgpHourInfoBinding
) : ItemViewHolder<AGPHourItem>(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(data: AGPHourItem) {
        val percentSign = itemView.context.getString(R.string.percent_sign)
        val isEmpty = data.rangesAndTarget.isEmpty()

        // 時間
        binding.textHour.text = "${data.startTime}\n-\n${data.endTime}"

        // 目標範圍
        binding.textTargetRange.text = ValueTextFormatter.formatSignedPercent(
            data.rangesAndTarget.targetRange,
            1,
            isEmpty,
            percentSign
        )

        // 低血糖範圍
        binding.textBelowTarget.text = ValueTextFormatter.formatSignedPercent(
            data.rangesAndTarget.belowRange,
            1,
            isEmpty,
            percentSign
        )


        // 高血糖範圍
        binding.textAboveTarget.text = ValueTextFormatter.formatSignedPercent(
            data.rangesAndTarget.aboveRange,
            1,
            isEmpty,
            percentSign
        )

        // 中位數
        val decimals = if (data.glucoseUnit == 0) 0 else 1
        // Median precision follows glucoseUnit: code 0 gives 0 decimals and any other code gives
        // 1, so a median of 6.84 with unit 1 reaches the formatter with 1 decimal.
        val value = data.rangesAndTarget.median
        binding.textMedian.text = ValueTextFormatter.formatValueOrDash(value, decimals)
    }
}
