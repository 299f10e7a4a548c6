/*
 * Shows a clickable list of meter type strings. Each row gets an icon and a title looked up from
 * its string through MeterTypeHelper. There is a single view type, so every row uses
 * TextViewHolder and the cast in onBindItem holds.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemMeterTypeBinding
import app.sync.ui.MeterTypeHelper
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class DiaryTextListAdapter constructor(
    private val onClicked: ((String)->Unit)
) : BaseListAdapter<String>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        val binding = ItemMeterTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextViewHolder(binding, onClicked)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<String>, position: Int) {
        getItem(position)?.let {
            viewHolder as TextViewHolder
            viewHolder.bind(it)
        }
    }

    class TextViewHolder(
        private val binding: ItemMeterTypeBinding,
        private val onClicked: ((String)->Unit)
    ) : ItemViewHolder<String>(binding.root) {
        override fun bind(data: String) {
            // When either lookup gives null the view is not touched, so a recycled row keeps the
            // icon or title it showed before.
            MeterTypeHelper.getMeterIcon(data)?.let { id ->
                binding.imageMeter.setImageResource(id)
            }
            MeterTypeHelper.getDeviceTypeName(data)?.let { id ->
                binding.titleMeter.setText(id)
            }
            // The listener is replaced on every bind so that a recycled row reports its current
            // string, not an earlier one.
            itemView.setOnClickListener {
                onClicked.invoke(data)
            }
        }
    }
}
