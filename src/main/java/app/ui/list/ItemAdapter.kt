/*
 * Adapts calendar items to two row kinds: a week calendar for view type 1, and a footer row for
 * every other type, including the fallback for missing items.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

import calendar.items.CalendarItem

import dashboard.holder.CalendarWeekViewHolder
import dashboard.holder.EmptyViewHolder

import app.binding.ItemDashboardFooterBinding
import app.binding.TitrationCalendarBinding

@StabilityInferred(parameters = 0)
class ItemAdapter(
) : BaseListAdapter<CalendarItem>() {
    // Placeholder positions without a loaded item fall back to view type 2
    override fun getItemViewType(position: Int) = getItem(position)?.type ?: 2

    /**
     * A position without an item binds nothing, so a reused holder keeps the content it showed
     * before.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder<CalendarItem>, position: Int) {
        getItem(position)?.run {
            viewHolder.bind(this)
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<CalendarItem> {

        // Both holder classes are cast unchecked to ItemViewHolder<CalendarItem>, which generic
        // erasure lets through at runtime.
        return when (viewType) {

            // The row is inflated without attaching it, because RecyclerView adds the row to
            // parent itself.
            1 -> {
                val binding = TitrationCalendarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CalendarWeekViewHolder(
                    binding
                )
            }
            else -> {
                val binding = ItemDashboardFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(
                    binding
                )
            }
        } as ItemViewHolder<CalendarItem>
    }
}
