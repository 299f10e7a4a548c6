/*
 * Lists diary search filter rows: group titles, filter children and an expand or collapse row,
 * choosing each holder from the item's itemType. The expand, collapse, select and filter-detail
 * callbacks are passed on to the holders that use them. setItems redraws the whole list after
 * every update.
 */
package diary.filter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiarySearchExpandBinding
import app.binding.DiarySearchFilterChildBinding
import app.binding.ItemDiarySearchFilterGroupBinding
import app.diary.list.ListItem
import app.diary.table.DiaryExpandViewHolder
import app.diary.table.DiaryFilterTextViewHolder
import app.diary.table.DiaryFilterViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.model.data.DiaryFilterDetail

class DiaryFilterListAdapter(
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit,
    private val onSelect: (ListItem, Boolean) -> Unit,
    private val onFilterDetail: ((position: Int, filterDetail: DiaryFilterDetail) -> Unit)? = null
) : BaseListAdapter<ListItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to type 2, which maps to a filter-child holder.
        return getItem(position)?.itemType ?: 2
    }

    override fun onBindItem(viewHolder: ItemViewHolder<ListItem>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ListItem> {
        // 1: section title, 2 and 3: filter children, 4: expand/collapse row
        return when (viewType) {
            1 -> {
                DiaryFilterTextViewHolder(
                    ItemDiarySearchFilterGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            // Types 2 and 3 share one holder class and layout.
            2,
            3 -> {
                DiaryFilterViewHolder(
                    DiarySearchFilterChildBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onSelect = onSelect,
                    onFilterDetail = onFilterDetail
                )
            }

            4 -> {
                // Only this row receives the expand and collapse callbacks.
                DiaryExpandViewHolder(
                    DiarySearchExpandBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onExpand = onExpand,
                    onCollapse = onCollapse
                )
            }

            else -> {
                // Any itemType outside 1 to 4 throws when the holder is created.
                throw IllegalArgumentException("Illegal DiaryFilterItem type")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<ListItem>) {
        super.setItems(items)
        // The full redraw runs after super.setItems, so it uses the new list even when only some
        // rows changed.
        notifyDataSetChanged()
    }

}
