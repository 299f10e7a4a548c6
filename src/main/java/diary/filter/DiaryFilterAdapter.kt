/*
 * Lists diary filter rows of two kinds, section titles and selectable filter children, choosing
 * each row's holder from the item's itemType. The select and detail callbacks given to the adapter
 * are passed straight to each filter-child holder.
 */
package diary.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiarySearchFilterChildBinding
import app.binding.ItemDiaryFilterSectionTitleBinding
import app.diary.list.ListItem
import app.diary.table.DiarySectionViewHolder
import app.diary.table.MedicineFilterViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class DiaryFilterAdapter(
    private val onSelect: (Long, Boolean) -> Unit,
    private val onFilterDetailClicked: (Long) -> Unit
) : BaseListAdapter<ListItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to type 2, so a filter-child holder is created for it.
        return getItem(position)?.itemType ?: 2
    }

    override fun onBindItem(viewHolder: ItemViewHolder<ListItem>, position: Int) {
        // Positions whose item is null are not bound and keep their old contents.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ListItem> {
        // 1: section title, 2: filter child
        return when (viewType) {
            1 -> {
                DiarySectionViewHolder(
                    ItemDiaryFilterSectionTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            2 -> {
                MedicineFilterViewHolder(
                    DiarySearchFilterChildBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onSelect = onSelect,
                    onFilterDetailClicked = onFilterDetailClicked
                )
            }

            else -> {
                // Any itemType other than 1 or 2 fails here when the holder is created, not when
                // the list is set.
                throw IllegalArgumentException("Illegal DiaryFilterItem type")
            }
        }
    }
}
