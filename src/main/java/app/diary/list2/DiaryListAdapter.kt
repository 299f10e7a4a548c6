/*
 * Shows the diary as a flat list of date titles, period rows, separators, a footer and diary
 * entries, with each holder chosen from a DiaryListItem's itemType. New data arrives through
 * submitItems, which either replaces the whole list and redraws everything or, when the summed
 * types over the shared prefix still match, passes old and new lists to DiaryItemDiffCallback and
 * then stores the new list. The StickyHeaderAdapter methods report each holder's binding position
 * as its header position and never mark a holder as sticky.
 */
package app.diary.list2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiaryListItemBinding
import app.binding.DiaryPeriodItemBinding
import app.binding.DiarySeparatorBinding
import app.binding.ItemDiaryListFooterBinding
import app.binding.ItemSectionTitleBinding
import diary.convert.DiaryItemDiffCallback
import app.diary.table.DiaryDateViewHolder
import app.diary.table.DiaryFooterViewHolder2
import app.diary.table.DiaryItemViewHolder
import app.diary.table.DiaryPeriodViewHolder
import app.diary.table.DiarySeparatorViewHolder
import app.settings2.UserSettings
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import stickyheader.StickyHeaderAdapter
import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.data.model.Diary
import com.h2.models.diary.DiaryPhoto
import kotlin.math.max
import kotlin.math.min

class DiaryListAdapter(
    private val onItemClicked: (Diary, UserSettings) -> Unit,
    private val onItemLongClicked: (Diary) -> Unit,
    private val onPhotoClicked: (Int, List<DiaryPhoto>) -> Unit
) : BaseListAdapter<DiaryListItem>(), StickyHeaderAdapter {

    /**
     * Built once with a reference to this adapter and reused by every submitItems call that takes
     * the diff path.
     */
    private val diffHelper = DiaryItemDiffCallback(this)

    // Compares the summed item types over the part both lists share.
    private fun typesChanged(list: List<DiaryListItem>, newList: List<DiaryListItem>): Boolean {
        // Only the first minSize items count, so items added or removed at the end never change
        // the result. Example: old types [0,2,3] and new [0,3,2,4] give sums 5 and 5 over the
        // first three, so this returns false and the diff path runs.
        val minSize = min(list.size, newList.size)
        val x = list.subList(0, minSize).sumOf { it.itemType }
        val y = newList.subList(0, minSize).sumOf { it.itemType }
        return x != y
    }

    override fun getHeaderPosition(viewHolder: RecyclerView.ViewHolder): Int {
        // RecyclerView returns NO_POSITION here when the holder is not bound to this adapter.
        return viewHolder.bindingAdapterPosition
    }

    override fun isStickyHeader(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Always false, so no row is ever treated as a sticky header.
        return false
    }

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to 3, the separator row.
        return getItem(position)?.itemType ?: 3
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryListItem>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryListItem> {
        // Type 2 and any unlisted type reach the else branch and become a DiaryItemViewHolder
        // wired to all three click callbacks.
        return when (viewType) {
            0 -> {
                val binding = ItemSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryDateViewHolder(binding)
            }
            1 -> {
                val binding = DiaryPeriodItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryPeriodViewHolder(binding)
            }

            3 -> {
                val binding = DiarySeparatorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiarySeparatorViewHolder(binding)
            }

            4 -> {
                val binding = ItemDiaryListFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryFooterViewHolder2(binding)
            }

            else -> {
                val binding = DiaryListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DiaryItemViewHolder(
                    binding,
                    onItemClicked,
                    onItemLongClicked,
                    onPhotoClicked
                )
            }
        }
    }

    /**
     * Chooses between a full redraw and a diff. An empty new list clears the adapter, an empty
     * current list simply takes the new one, and a change in summed types replaces everything;
     * only when none of these hold does the diff helper run.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newList: List<DiaryListItem>) {
        val list = getItems()
        if (newList.isEmpty()) {
            setItems(emptyList())
            notifyDataSetChanged()
        } else if (list.isEmpty()) {
            setItems(newList)
            notifyDataSetChanged()
        } else if (typesChanged(list, newList)) {
            // Item types shifted: replace everything and redraw.
            setItems(newList)
            notifyDataSetChanged()
        } else {
            // Same layout: take the new list and dispatch the diff.
            val listToUpdate = newList
            // The diff compares the list read at the start against the new one, and setItems
            // follows so the stored items match what the diff reported.
            diffHelper.updateItems(list, listToUpdate)
            setItems(listToUpdate)
        }
    }
}
