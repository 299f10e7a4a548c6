/*
 * Lists plain strings with one row per string and a single layout; each string is passed to a
 * StringViewHolder built over TakeTimeItemBinding.
 */
package medication.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TakeTimeItemBinding
import app.medication.adapter.StringViewHolder
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter

class StringListAdapter : BaseListAdapter<String>() {
    override fun onBindItem(viewHolder: ItemViewHolder<String>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    /**
     * The Int argument is ignored, so every row gets the same holder and layout whatever number is
     * passed.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemViewHolder<String> {
        val binding = TakeTimeItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return StringViewHolder(binding)
    }
}
