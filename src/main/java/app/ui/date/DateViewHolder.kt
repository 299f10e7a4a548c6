/*
 * Parses an ISO timestamp with an offset and shows it as the date with year, then a space, then
 * the hour and minute formatted for the view's context.
 */
package app.ui.date

import app.datetime.parseIsoSecondsOffset
import app.format2.formatSkeleton
import app.format2.formatWithSkeleton
import app.ui.base.ItemViewHolder
import app.binding.NhiHistoryDateItemBinding

class DateViewHolder(private val binding: NhiHistoryDateItemBinding): ItemViewHolder<String>(binding.root) {
    override fun bind(data: String) {
        val date = data.parseIsoSecondsOffset()
        binding.date.text = "${date.formatSkeleton("date_with_year")} ${date.formatWithSkeleton(itemView.context, "hour_and_minute")}"
    }
}
