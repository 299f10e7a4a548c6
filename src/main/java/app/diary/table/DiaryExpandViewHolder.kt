/*
 * Renders the show-more or show-less row under diary search results. bind stores the latest
 * ExpandOrCollapseItem, rotates the arrow and swaps the label. A click calls onExpand or
 * onCollapse based on that stored state, so the row never toggles itself and only changes its look
 * after the caller rebinds it with new data.
 */
package app.diary.table

import app.binding.DiarySearchExpandBinding
import app.diary.list.ListItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R

class DiaryExpandViewHolder(
    private val binding: DiarySearchExpandBinding,
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit,
) : ItemViewHolder<ListItem>(binding.root) {

    /** To keep the information of last bind data. */
    private var expandState: ListItem.ExpandOrCollapseItem? = null

    init {
        itemView.setOnClickListener {
            // Before the first bind the state is null, so clicks do nothing.
            expandState?.let {
                if (it.isExpanded) {
                    onCollapse()
                } else {
                    onExpand()
                }
            }
        }
    }

    override fun bind(data: ListItem) {
        if (data is ListItem.ExpandOrCollapseItem) {
            expandState = data
            if (data.isExpanded) {
                binding.imageArrow.animate().rotation(180.0f).start()
                binding.textExpandOrCollapse.setText(R.string.diary_search_show_less)
            } else {
                binding.imageArrow.animate().rotation(0.0f).start()
                binding.textExpandOrCollapse.setText(R.string.diary_search_show_more)
            }
        }
    }
}
