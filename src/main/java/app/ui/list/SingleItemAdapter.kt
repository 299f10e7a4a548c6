/*
 * Adapts log items to a single row kind and binds each one through a day calendar holder inflated
 * from one layout.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

import calendar.items.LogItem

import dashboard.holder.CalendarDayViewHolder

import app.binding.TitrationLogDayBinding

@StabilityInferred(parameters = 0)
class SingleItemAdapter(
) : BaseListAdapter<LogItem>() {

    /**
     * Positions without an item are left unbound.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder<LogItem>, position: Int) {
        getItem(position)?.run {
            viewHolder.bind(this)
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LogItem> {
        val binding = TitrationLogDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The cast is unchecked, and viewType is ignored, so every row uses this holder.
        return CalendarDayViewHolder(binding) as ItemViewHolder<LogItem>
    }
}
