package measurement.viewholder

import app.binding.MeasurePlanTitleBinding
import app.medication.data.Weekday
import app.ui.base.ItemViewHolder
import prirabex.ItemType
import prirabex.WeekItem

/**
 * A weekday header row of the measurement plan.
 */
class MeasurePlanTitleViewHolder(
    private val binding: MeasurePlanTitleBinding,
) : ItemViewHolder<ItemType>(binding.root) {

    override fun bind(data: ItemType) {
        if (data !is WeekItem) return
        binding.text.setText(Weekday.getWeekdayLabelRes(data.weekType))
    }
}
