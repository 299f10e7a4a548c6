/*
 * Binds a single-choice option into a row with a radio button and a title. A click anywhere on the
 * row reports the option from the latest bind, and does nothing before the first bind.
 */
package app.illness.ui

import app.binding.ItemOnboardingSingleOptionBinding
import app.ui.base.ItemViewHolder
import diabetes.BaseOption

class SimpleOptionViewHolder(
    private val binding: ItemOnboardingSingleOptionBinding,
    onOptionChecked: (BaseOption) -> Unit
) :
    ItemViewHolder<BaseOption>(itemView = binding.root) {

    private var option: BaseOption? = null

    init {
        itemView.setOnClickListener {
            option?.let(onOptionChecked)
        }
    }

    override fun bind(data: BaseOption) {
        this.option = data
        // The radio state comes only from the data, so the list must be rebound for a click to
        // show.
        binding.radioButton.isChecked = data.isChecked
        binding.textTitle.setText(data.nameResId)
    }
}
