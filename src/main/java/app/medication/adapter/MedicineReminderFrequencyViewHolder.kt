/*
 * Renders one radio-button row of a reminder frequency choice: the daily option or the weekly
 * option, depending on the item's type. The item's frequencyType holds the frequency currently
 * chosen. The daily row is checked when that is DAILY, and the weekly row when it is anything
 * else. A click invokes the matching callback and then re-derives the check from the same item, so
 * the radio follows frequencyType rather than the tap itself.
 */
package app.medication.adapter

import android.view.View
import app.binding.TakeMedicineFrequencyItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.item.MedicineReminderDetailItem
import com.h2.medication.model.item.MedicineReminderDetailItem.Frequency
import com.evvezo.android.h2syncapp.R

/**
 * Medicine reminder frequency view holder.
 */
class MedicineReminderFrequencyViewHolder(
    private val binding: TakeMedicineFrequencyItemBinding,
    private val onFrequencyDailyClick: () -> Unit,
    private val onFrequencyWeeklyClick: (FrequencyType) -> Unit
) : ItemViewHolder<MedicineReminderDetailItem>(binding.root) {

    /**
     * This handler is only attached by bind after its Frequency type check, so the cast below
     * cannot fail.
     */
    private fun handleFrequencyClick(item: MedicineReminderDetailItem, view: View) {
        val frequencyItem = item as MedicineReminderDetailItem.Frequency
        when (frequencyItem.type) {
            Frequency.Type.DAILY -> onFrequencyDailyClick()
            // The weekly callback receives the current frequencyType, while the daily callback
            // receives nothing.
            Frequency.Type.WEEKLY -> onFrequencyWeeklyClick(frequencyItem.frequencyType)
        }
        // The check is recomputed from the unchanged item. For example, tapping the weekly row
        // while frequencyType is DAILY leaves it unchecked until a new item is bound.
        updateFrequencyCheck(frequencyItem)
    }

    private fun updateFrequencyDetail(frequencyType: FrequencyType) {
        // A DAILY frequency needs no detail line. Every other value shows the text produced by
        // toFrequencyText.
        if (frequencyType == FrequencyType.DAILY) {
            binding.textFrequencyDetail.hideWithTransition()
        } else {
            binding.textFrequencyDetail.showWithTransition()
            binding.textFrequencyDetail.text = frequencyType.toFrequencyText(itemView.context)
        }
    }

    private fun updateFrequencyCheck(item: MedicineReminderDetailItem.Frequency) {
        when (item.type) {
            Frequency.Type.DAILY -> {
                binding.radioButton.isChecked = item.frequencyType == FrequencyType.DAILY
            }

            else -> {
                // Any non-daily frequency, such as a weekly selection, counts as choosing the
                // weekly row.
                binding.radioButton.isChecked = item.frequencyType != FrequencyType.DAILY
            }
        }
    }

    override fun bind(data: MedicineReminderDetailItem) {
        if (data !is MedicineReminderDetailItem.Frequency) {
            return
        }
        updateFrequencyCheck(data)
        // The listener is set here rather than in init so that the lambda captures the item just
        // bound. On reuse, this replaces the previous item's listener.
        binding.radioButton.setOnClickListener {
            handleFrequencyClick(data, it)
        }
        when (data.type) {
            Frequency.Type.DAILY -> {
                binding.radioButton.setText(R.string.edit_medicine_daily)
                binding.textFrequencyDetail.hideWithTransition()
            }

            Frequency.Type.WEEKLY -> {
                binding.radioButton.setText(R.string.edit_medicine_weekly)
                updateFrequencyDetail(data.frequencyType)
            }
        }
    }
}
