/*
 * Shows string items as date rows. Each holder wraps an inflated date-item binding in a
 * DateViewHolder, and each position's string is passed to that holder's bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.NhiHistoryDateItemBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.ui.date.DateViewHolder

/**
 * List adapter showing plain string items as date rows.
 */
class StringListAdapter :
    BaseListAdapter<String>() {

    override fun onBindItem(
        viewHolder: ItemViewHolder<String>,
        position: Int,
    ) {
        // If getItem yields null, bind is skipped and the holder is not updated for this position.
        val itemModel = getItem(position)
        itemModel?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<String> {
        // Passing false for attachToRoot lets the parent supply layout params without attaching
        // the row here.
        val itemBinding =
            NhiHistoryDateItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false,
            )

        return DateViewHolder(itemBinding)
    }
}
