/*
 * Adapter for a list of BaseOption choices whose row type is fixed at construction:
 * multiple-select lists use IllnessOptionViewHolder and single-select lists use
 * SimpleOptionViewHolder. Both get the checked callback, but only the multiple-select holder gets
 * the optional detail callback.
 */
package app.ui.options

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemOnboardingSingleOptionBinding
import app.binding.OnboardingOptionBinding
import app.illness.ui.IllnessOptionViewHolder
import app.illness.ui.SimpleOptionViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import diabetes.BaseOption

class OptionListAdapter(
    private val isMultipleSelect: Boolean,
    private val onOptionChecked: (BaseOption) -> Unit,
    private val onOptionDetailClicked: ((BaseOption) -> Unit)? = null,
): BaseListAdapter<BaseOption>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<BaseOption> {
        // viewType is ignored, so every row in one adapter uses the same holder class.
        return if (isMultipleSelect) {
            IllnessOptionViewHolder(
                OnboardingOptionBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false,
                ),
                onOptionChecked = onOptionChecked,
                onOptionDetailClicked = onOptionDetailClicked
            )
        } else {
            SimpleOptionViewHolder(
                ItemOnboardingSingleOptionBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false,
                ),
                onOptionChecked = onOptionChecked,
            )
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<BaseOption>, position: Int) {
        // When getItem returns null, the holder is not rebound and keeps its previous content.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}
