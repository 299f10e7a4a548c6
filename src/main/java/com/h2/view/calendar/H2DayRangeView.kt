/*
 * A horizontal strip of day cells, built by CalendarBuilder.getCalendarDays around a selected date
 * and a list of dot dates, plus a calendar icon. setup must be called first: it stores the
 * listener, date and dots, builds the items, attaches the adapter and binds the icon. The
 * selection lives both in selectedDate and in each DayItem's isSelectedDate flag, and
 * updateSelectedDate keeps the two in step. A tap updates the selection, notifies the listener and
 * scrolls the cell into full view. A date set from the picker is scrolled close to the right edge
 * instead.
 */
package com.h2.view.calendar

import app.calendar.adapter.DateCellAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDayRangeBinding
import calendar.DayItem
import app.calendar.CalendarBuilder
import com.evvezo.android.h2syncapp.R
import decoration.DayRangeItemDecoration
import java.util.Date

class H2DayRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DateCellAdapter.OnDateClickListener {

    interface DayRangeListener {
        fun onCalendarClick()
        fun onDateChanged(date: Date)
        fun onScrollIdle()
    }

    private var listener: DayRangeListener? = null

    private val binding: ViewDayRangeBinding =
        ViewDayRangeBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter: DateCellAdapter = DateCellAdapter(this)

    private var items: List<DayItem> = listOf()
    private var dotList: List<Date> = listOf()
    private var selectedDate: Date = Date()

    private fun findItemByDate(date: Date): DayItem? {
        // Dates are matched with Date equality, which compares exact milliseconds, so the same day
        // at another time of day finds no item.
        for (item in items) {
            if (item.getDate() == date) return item
        }
        return null
    }

    private fun findSelectedPosition(): Int {
        for ((index, item) in items.withIndex()) {
            if (item.getDate() == selectedDate) return index
        }
        // This is -1, returned when selectedDate is not among the items.
        return RecyclerView.NO_POSITION
    }

    private fun buildItems() {
        // Replaces the whole list, so DayItem objects from earlier builds, with their flags, are
        // dropped.
        items = CalendarBuilder.getCalendarDays(selectedDate, dotList)
    }

    private fun scrollToSelected() {
        val layoutManager = binding.recyclerViewDayRange.layoutManager
            as LinearLayoutManager? ?: return
        val position = findSelectedPosition()
        // The first scroll puts the selected cell at the left edge so its view gets laid out. The
        // posted step then measures it and shifts it right. With a 1000 px strip, a 120 px cell
        // and a 16 px small dimension, the offset is 864, so the cell ends 16 px before the right
        // edge.
        layoutManager.scrollToPositionWithOffset(position, 0)

        binding.recyclerViewDayRange.post {
            val currentView = layoutManager.findViewByPosition(position)
            // The view is null when the position is NO_POSITION or not yet laid out; then only the
            // first scroll applies.
            if (currentView != null) {
                val extraSpace = (
                        binding.recyclerViewDayRange.measuredWidth - currentView.measuredWidth
                ) - resources.getDimensionPixelSize(R.dimen.small)
                layoutManager.scrollToPositionWithOffset(position, extraSpace)
            }
        }
    }

    private fun bindClicks() {
        binding.imageCalendar.setOnClickListener { listener?.onCalendarClick() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        binding.recyclerViewDayRange.also {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
            it.adapter = adapter

            // Posted so the scroll runs after the new data has been laid out.
            post {
                it.layoutManager?.let { layoutManager ->
                    layoutManager.scrollToPosition(findSelectedPosition())
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedDate(date: Date) {
        // The old flag must be cleared before selectedDate is overwritten, because the lookup uses
        // the previous value.
        val oldItem = findItemByDate(selectedDate)
        oldItem?.isSelectedDate = false

        selectedDate = date
        val newItem = findItemByDate(date)
        newItem?.isSelectedDate = true
        adapter.notifyDataSetChanged()
    }

    override fun onDateTapped(date: Date, position: Int) {
        updateSelectedDate(date)

        listener?.onDateChanged(date)

        binding.recyclerViewDayRange.also {
            val layoutManager = it.layoutManager as LinearLayoutManager? ?: return
            // Scrolls only when the tapped cell is partly hidden at either end; fully visible
            // cells leave the strip where it is.
            if (position < layoutManager.findFirstCompletelyVisibleItemPosition()) {
                layoutManager.scrollToPosition(position)
            } else if (position > layoutManager.findLastCompletelyVisibleItemPosition()) {
                layoutManager.scrollToPosition(position)
            }
        }
    }

    fun setup(selectedDate: Date, dotList: List<Date>, listener: DayRangeListener) {
        this.listener = listener
        this.selectedDate = selectedDate
        this.dotList = dotList
        buildItems()
        refreshAdapter()
        bindClicks()
    }

    fun setSelectedDateFromDatePicker(date: Date) {
        updateSelectedDate(date)
        scrollToSelected()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDotList(dotList: List<Date>) {
        // Unlike setup, this keeps the adapter and scroll position and only swaps the items.
        this.dotList = dotList
        buildItems()
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    init {
        binding.recyclerViewDayRange.also {
            it.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.addItemDecoration(DayRangeItemDecoration(context))
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires when the strip stops scrolling.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        // The listener is read when the event fires, so scrolling before setup
                        // reports nothing.
                        listener?.onScrollIdle()
                    }
                }
            })
        }
    }
}
