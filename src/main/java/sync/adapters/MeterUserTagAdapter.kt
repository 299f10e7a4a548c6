/*
 * Lists MeterUserTagItem choices as radio buttons, one per row. The nested holder reports a choice
 * as the row's adapter position, both when the row is tapped and when its radio button becomes
 * checked, so the caller gets an index into the current list rather than the item.
 */
package sync.adapters

import app.ui.base.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.item.MeterUserTagItem
import app.binding.MeterUserTagBinding

internal class MeterUserTagAdapter(
    private val onItemClicked: (Int) -> Unit,
) : BaseListAdapter<MeterUserTagItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<MeterUserTagItem> {
        val view = MeterUserTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MeterUserTagViewHolder(view, onItemClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<MeterUserTagItem>, position: Int) {
        val data = getItem(position)
        if (data != null) viewHolder.bind(data)
    }

    class MeterUserTagViewHolder(
        private val viewBinding: MeterUserTagBinding,
        private val onClicked: (id: Int) -> Unit,
    ) : ItemViewHolder<MeterUserTagItem>(viewBinding.root) {
        init {
            itemView.setOnClickListener {
                onClicked(bindingAdapterPosition)
            }
        }

        override fun bind(data: MeterUserTagItem) {
            with(viewBinding) {
                // The listener is removed before setting isChecked so restoring a recycled row's
                // state does not call onClicked; it is reattached afterwards.
                viewBinding.radioButton.setOnCheckedChangeListener(null)
                viewBinding.radioButton.isChecked = data.isSelected
                viewBinding.radioButton.setText(MeterUserTag.toStringResId(data.userTagType))
                // Unchecking is ignored; only a change to checked reports the position.
                viewBinding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onClicked(bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
