package app.diary.ui

import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryItem
import com.evvezo.android.h2syncapp.R

/**
 * Inflates its own layout from the parent instead of taking a binding.
 */
class DiaryBubbleContainerViewHolder(parent: ViewGroup) :
    ItemViewHolder<DiaryItem>(R.layout.item_diary_bubble_container, parent) {
    // No data needed; this ViewHolder just displays the layout
    override fun bind(data: DiaryItem) {
        // No data needed; this ViewHolder just displays the layout
    }

    interface BubbleContainerListener {
        fun onContainerAction()
    }
}
