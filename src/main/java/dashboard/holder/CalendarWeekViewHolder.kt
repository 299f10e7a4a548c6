/*
 * Shows one month of the titration calendar as a title plus a grid of day cells filled by a
 * SingleItemAdapter. The grid and adapter are wired once in init. Bind swaps in the month's log
 * items and redraws them all.
 */
package dashboard.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.TitrationCalendarBinding
import app.ui.base.ItemViewHolder
import app.ui.list.SingleItemAdapter
import calendar.items.CalendarItem
import calendar.items.TitrationMonthCalendarItem

class CalendarWeekViewHolder(
    private val binding: TitrationCalendarBinding
) : ItemViewHolder<CalendarItem>(binding.root) {

    private val adapter: SingleItemAdapter = SingleItemAdapter()

    init {
        binding.recyclerDayOfMonthCalendar.run {
            // Seven columns make each grid row one week, with log items filling row by row in list
            // order.
            layoutManager = GridLayoutManager(context, 7)
            setHasFixedSize(true)
            adapter = this@CalendarWeekViewHolder.adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(data: CalendarItem) {
        if (data is TitrationMonthCalendarItem) {
            binding.textMonth.text = data.month
            adapter.setItems(data.logItems)
            // The whole item list is replaced, so every cell is redrawn.
            adapter.notifyDataSetChanged()
        }
    }
}
