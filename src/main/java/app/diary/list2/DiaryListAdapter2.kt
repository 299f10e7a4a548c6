/*
 * Feeds diary table rows to a RecyclerView and lets callers replace the whole list through
 * submitList. Each item's tableItemType picks one of three holders: glucose, footer or a general
 * table row. Both row kinds report clicks through onItemClicked with a Diary and UserSettings.
 * When possible, submitList hands the old and new lists to a DiaryTableDiffCallback built around
 * this adapter.
 */
package app.diary.list2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiaryTableFooterItemBinding
import app.binding.DiaryTableItemBinding
import app.diary.table.DiaryFooterViewHolder
import app.diary.table.DiaryGlucoseViewHolder
import app.diary.table.DiaryTableViewHolder
import app.settings2.UserSettings
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryTableItem
import com.h2.diary.data.model.Diary
import diary.convert.DiaryTableDiffCallback

class DiaryListAdapter2(
        private val onItemClicked: (Diary, UserSettings) -> Unit
) : BaseListAdapter<DiaryTableItem>() {
    private val differ = DiaryTableDiffCallback(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DiaryTableItem> {
        return when (viewType) {
            0 -> {
                val binding = DiaryTableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Type 0 and the else branch inflate the same binding layout; only the holder
                // class differs.
                DiaryGlucoseViewHolder(binding, onItemClicked)
            }
            2 -> {
                val binding = DiaryTableFooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DiaryFooterViewHolder(binding)
            }
            else -> {
                val binding = DiaryTableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DiaryTableViewHolder(binding, onItemClicked)
            }
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryTableItem>, position: Int) {
        // No cast is needed because every holder is bound through the base bind. A null item binds
        // nothing.
        getItem(position)?.let { item ->
            viewHolder.bind(item)
        }
    }

    /**
     * A position with no item reports 1, which falls into the general table holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.tableItemType ?: 1

    // An empty list or a first fill refreshes everything; otherwise the changes are diffed.
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: List<DiaryTableItem>) {
        // Takes a snapshot of the current items before setItems, so the differ still receives the
        // old list.
        val nonNullable = getItems()
        if(newList.isEmpty()) {
            setItems(emptyList())
            notifyDataSetChanged()
        } else if(nonNullable.isEmpty()) {
            setItems(newList)
            notifyDataSetChanged()
        } else {
            // For example, with 5 stored rows and 6 new ones, the differ first receives both lists
            // and then the new list is stored. This branch does not call notifyDataSetChanged
            // itself.
            differ.updateItems(nonNullable, newList)
            setItems(newList)
        }
    }
}
