/*
 * Footer holder for the dashboard list; bind does nothing, so only the static layout shows.
 */
package dashboard.holder

import app.binding.ItemDashboardFooterBinding
import app.ui.base.ItemViewHolder
import calendar.items.CalendarItem

class EmptyViewHolder(
    binding: ItemDashboardFooterBinding
) : ItemViewHolder<CalendarItem>(binding.root) {
    override fun bind(data: CalendarItem) {
        // no use
    }
}
