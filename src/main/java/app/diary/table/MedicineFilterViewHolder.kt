/*
 * Binds one insulin entry in the diary search filter as a checkbox labelled with the insulin's
 * name. Checking or unchecking it sends the insulin uid and the new state to onSelect, and tapping
 * the range text sends the uid to onFilterDetailClicked. A selected entry shows its filter detail
 * as text, and an unselected one hides it. Both listeners read currentItem, so they act on the
 * item bound most recently.
 */
package app.diary.table

import android.content.Context
import android.widget.CompoundButton
import app.binding.DiarySearchFilterChildBinding
import app.diary.list.ListItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.model.data.DiaryFilterDetail

class MedicineFilterViewHolder(
    private val binding: DiarySearchFilterChildBinding,
    private val onSelect: (Long, Boolean) -> Unit,
    private val onFilterDetailClicked: (Long) -> Unit
) : ItemViewHolder<ListItem>(binding.root) {

    private val context: Context = itemView.context
    private var currentItem: ListItem.InsulinItem? = null

    init {
        binding.textRangeValue.setOnClickListener {
            currentItem?.let {
                onFilterDetailClicked(it.insulin.uid)
            }
        }
    }

    /**
     * A single listener instance is kept so bind can detach it and attach it again cheaply.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        currentItem?.let {
            onSelect(it.insulin.uid, isChecked)
        }
    }

    override fun bind(data: ListItem) {
        if (data !is ListItem.InsulinItem) return

        currentItem = data
        binding.checkboxRecordType.text = data.insulin.name
        // The listener is removed while the stored selection is applied, so a state change made by
        // bind itself is not reported to onSelect. It is added back afterwards to catch user taps.
        binding.checkboxRecordType.setOnCheckedChangeListener(null)
        binding.checkboxRecordType.setCheckState(data.isSelected)
        binding.checkboxRecordType.setOnCheckedChangeListener(checkedChangeListener)

        if (data.isSelected) {
            binding.textRangeValue.showWithTransition()

            val detail: DiaryFilterDetail.MedicineFilterDetail = data.filterDetail
            binding.textRangeValue.text = detail.toString(context)
        } else {
            binding.textRangeValue.hideWithTransition()
        }
    }
}
