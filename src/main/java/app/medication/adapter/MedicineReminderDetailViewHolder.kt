/*
 * Shows a daily routine time row with a title and a time, and reports each tap on the row through
 * onClicked without passing any item data. bind ignores items that are not DailyRoutineTime, which
 * leaves the previous text in place.
 */
package app.medication.adapter

import android.view.View
import app.binding.DailyRoutineTimeBinding
import app.ui.base.ItemViewHolder
import com.h2.medication.model.item.MedicineReminderDetailItem

/**
 * Medicine reminder detail view holder.
 */
class MedicineReminderDetailViewHolder(
    private val binding: DailyRoutineTimeBinding,
    private val onClicked: () -> Unit
) : ItemViewHolder<MedicineReminderDetailItem>(binding.root) {

    init {
        itemView.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View) {
        onClicked()
    }

    override fun bind(data: MedicineReminderDetailItem) {
        if (data !is MedicineReminderDetailItem.DailyRoutineTime) {
            return
        }
        binding.textTitle.setText(data.titleResId)
        binding.textTime.setText(data.time)
    }
}
