/*
 * Renders the heading for a card section of program mission items, choosing a localized title by
 * the item's duration unit and, for weeks and months, numbering it from the item's date range
 * index.
 */
package program.ui.holder

import android.content.Context
import app.ui.base.ItemViewHolder
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import app.binding.ProgramSectionTitleBinding

class CardSectionTitleViewHolder(
    private val binding: ProgramSectionTitleBinding
) : ItemViewHolder<ProgramMissionItem>(
    binding.root
) {
    private val context: Context = itemView.context
    override fun bind(data: ProgramMissionItem) {
        if (data !is ProgramMissionItem.CardSectionTitleItem) return

        val title = when (data.durationUnit) {
            DurationUnit.DAY -> context.getString(R.string.prog_card_day_title)
            // The index is zero-based, so index 0 shows as "1" and index 2 as "3"; MONTH uses the
            // same offset.
            DurationUnit.WEEK -> context.getString(R.string.prog_card_week_title, (data.dateRangeIndex + 1).toString())
            DurationUnit.MONTH -> context.getString(R.string.prog_card_month_title, (data.dateRangeIndex + 1).toString())
        }

        binding.title.text = title
    }
}
