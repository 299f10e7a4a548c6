/*
 * Binds the info row, which has a two-option level switch (beginner and advance) and the weekly
 * date range. The switch position is applied in a posted task. The item-selected listener is
 * detached during that change, so only the user's own switches reach onSwitchChanged.
 */
package diary.guide.adapter

import app.diary.items.DiaryListItem2
import app.format2.formatSkeleton
import app.ui.base.ItemViewHolder

import com.evvezo.android.h2syncapp.R

import app.binding.ItemObraLixInfoBinding

import listeners.PositionListener

class SyveLorLevelViewHolder(
    private val binding: ItemObraLixInfoBinding,
    private val onSwitchChanged: (Int) -> Unit
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    private val listener = object : PositionListener {
        override fun onPositionChanged(position: Int) {
            onSwitchChanged(position)
        }
    }

    /**
     * The cast to InfoItem holds because bind only posts this call after its type check. bind
     * always passes this holder.
     */
    private fun selectLevel(holder: SyveLorLevelViewHolder, item: DiaryListItem2) {
        holder.binding.switchSuggestion.setItemSelectedListener(null) // remove listener before set position
        holder.binding.switchSuggestion.setCurrentItem((item as DiaryListItem2.InfoItem).switchPosition)
        holder.binding.switchSuggestion.setItemSelectedListener(holder.listener)
    }

    override fun bind(data: DiaryListItem2) {
        if (data is DiaryListItem2.InfoItem) {
            binding.switchSuggestion.setOptionTexts(
                itemView.context.getString(R.string.diary_guide_main_level_beginner),
                itemView.context.getString(R.string.diary_guide_main_level_advance)
            )

            // Posting delays the selection until after bind returns, on the view's message queue.
            // The captured data is the item from this bind.
            itemView.post {
                selectLevel(this, data)
            }
            // Both dates use the same "date" skeleton before they are inserted into the period
            // string.
            binding.textWeekly.text = itemView.context.getString(
                R.string.diary_guide_main_period_value,
                data.startDate.formatSkeleton("date"),
                data.endDate.formatSkeleton("date")
            )
        }
    }
}
