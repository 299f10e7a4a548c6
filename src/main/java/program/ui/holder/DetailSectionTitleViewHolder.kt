/*
 * Renders a section heading on the program detail page. The title text follows the item's duration
 * unit. For weeks and months a separator, header space and the formatted date range are shown,
 * while for days they are hidden.
 */
package program.ui.holder

import android.content.Context
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import app.binding.ItemProgramDetailSectionTitleBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import app.format2.DatePatternResolver

class DetailSectionTitleViewHolder(
    private val binding: ItemProgramDetailSectionTitleBinding
) : ItemViewHolder<ProgramMissionItem>(
    binding.root
) {
    private val context: Context = itemView.context

    /**
     * Formats both ends with the pattern resolved for "date_long_month" and joins them with a bare
     * hyphen; if the pattern gave "Mar 3" and "Mar 9", the result would be "Mar 3-Mar 9".
     */
    private fun formatDateRange(dateRange: Pair<LocalDate, LocalDate>): String {
        val pattern = DatePatternResolver.resolvePattern("date_long_month")
        val formatter = DateTimeFormatter.ofPattern(pattern)
        val startStr = dateRange.first.format(formatter)
        val endStr = dateRange.second.format(formatter)
        return "$startStr-$endStr"
    }

    override fun bind(data: ProgramMissionItem) {
        if (data !is ProgramMissionItem.DetailSectionTitleItem) return

        val title = when (data.durationUnit) {
            DurationUnit.DAY -> context.getString(R.string.prog_page_day_title)
            DurationUnit.WEEK -> context.getString(R.string.prog_page_week_title)
            DurationUnit.MONTH -> context.getString(R.string.prog_page_month_title)
        }
        binding.titleText.text = title

        // Both branches set visibility explicitly because the same holder can be bound again with
        // another unit; the DAY branch hides the date view but leaves its old text in place.
        when (data.durationUnit) {
            DurationUnit.DAY -> {
                // 隱藏不相關內容
                binding.viewHeaderSpace.hideWithTransition()
                binding.viewLineSeparator.hideWithTransition()
                binding.textViewDate.hideWithTransition()
            }

            DurationUnit.WEEK, DurationUnit.MONTH -> {
                // 顯示內容
                binding.viewHeaderSpace.showWithTransition()
                binding.viewLineSeparator.showWithTransition()
                binding.textViewDate.showWithTransition()
                binding.textViewDate.text = formatDateRange(data.dateRange)
            }
        }
    }
}
