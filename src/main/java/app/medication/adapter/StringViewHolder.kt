package app.medication.adapter

import app.binding.TakeTimeItemBinding
import app.ui.base.ItemViewHolder

/**
 * String view holder, a static view holder binding a string.
 */
class StringViewHolder(
    private val binding: TakeTimeItemBinding
) : ItemViewHolder<String>(binding.root) {

    override fun bind(data: String) {
        // Replaced on every bind, so a recycled row never keeps old text.
        binding.textView.setText(data)
    }
}
