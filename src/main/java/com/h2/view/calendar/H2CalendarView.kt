/*
 * A calendar widget that shows month pages in a ViewPager2 or, in its place, a list of years, and
 * reports day and year taps to a CalendarListener. setData must run before the arrows, title and
 * callbacks do anything. It fills the page adapter, registers a page-change callback that updates
 * the title and arrow states, jumps to the last page and fills the year list newest first. Arrow
 * taps move one page through scrollPage, and a title tap toggles between the pager and the year
 * list. A day tap becomes a Date built from the tapped page's year and month.
 */
package com.h2.view.calendar

import app.calendar.adapter.WeekHeaderAdapter
import app.calendar.adapter.YearAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.H2CalendarBinding
import calendar.CalendarPageItem
import calendar.YearItem
import app.calendar.CalendarBuilder
import com.evvezo.android.h2syncapp.R
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import java.util.Date

class H2CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    WeekHeaderAdapter.OnDayClickListener,
    YearAdapter.OnYearClickListener {

    interface CalendarListener {
        fun onDateSelected(date: Date)
        fun onYearSelected(year: Int)
    }

    private var listener: CalendarListener? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val yearAdapter = YearAdapter(this)
    private val pageAdapter = WeekHeaderAdapter(this)

    /**
     * Besides tinting, enabledColor decides whether an arrow is clickable: updateArrows enables an
     * arrow only when it is given this color, so the two colors must differ.
     */
    private val enabledColor = ContextCompat.getColor(context, R.color.gray_900)
    private val disabledColor = ContextCompat.getColor(context, R.color.gray_300)

    private val binding: H2CalendarBinding = H2CalendarBinding
        .inflate(LayoutInflater.from(context), this, true)

    private fun showPagerHideYear() {
        binding.recyclerViewYear.hideWithTransition()
        binding.viewPager.showWithTransition()
    }

    private fun showYearHidePager() {
        binding.recyclerViewYear.showWithTransition()
        binding.viewPager.hideWithTransition()
    }

    // If year recycler view showing, show recycler view of pager
    private fun togglePickerView() {
        // isShown is true only when this view and every ancestor are visible, so while the whole
        // calendar is hidden this branch picks the year list.
        if (binding.recyclerViewYear.isShown)
            showPagerHideYear()
        else
            showYearHidePager()
    }

    private fun getLastPosition(): Int {
        // Yields -1 when there are no pages.
        return pageAdapter.itemCount - 1
    }

    // Falls into when user taps on arrows
    private fun scrollPage(deltaPage: Int) {
        val pageMoveAction: (Int) -> Unit = {
            binding.viewPager.setCurrentItem(it, true)
        }
        // Only deltas of exactly -1 or 1 move the pager; any other value is ignored. At position 0
        // with delta -1, moveToPosition is -1, so nothing happens.
        val currentPosition = binding.viewPager.currentItem
        val moveToPosition = currentPosition + deltaPage

        // Going back? Ensure cannot go before first month
        if (deltaPage == -1 && moveToPosition >= 0) {
            pageMoveAction(moveToPosition)
        }

        // Going forward? Ensure cannot go after last month
        else if (deltaPage == 1 && moveToPosition < pageAdapter.itemCount) {
            pageMoveAction(moveToPosition)
        }
    }

    companion object {}

    override fun onYearTapped(year: Int) {
        // Only forwards the year; the pager is not moved and the year list stays shown until the
        // caller acts, for example by calling setPage.
        listener?.onYearSelected(year)
    }

    override fun onDayTapped(calendarViewPosition: Int, day: Int) {
        val pageItem = pageAdapter.getItem(calendarViewPosition)
        // A null item for that position means no date is reported.
        pageItem?.let {
            val dateSelected = CalendarBuilder.createDate(it.year, it.calendarMonth, day)
            listener?.onDateSelected(dateSelected)
        }
    }

    fun getCurrentPage(): Int {
        return binding.viewPager.currentItem
    }

    fun setData(
        calendarPageItemList: ArrayList<CalendarPageItem>,
        selectYearItemList: ArrayList<YearItem>,
        listener: CalendarListener
    ) {
        // Each call replaces the page callback registered earlier, which indexes the earlier list.
        this.listener = listener

        // Calendar pager view
        binding.viewPager.apply {
            pageAdapter.setItems(calendarPageItemList)
            adapter = pageAdapter
            // Unregistering the callback before creating the new one keeps exactly one callback
            // attached however often setData runs.
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Indexes the list captured by this setData call, not the adapter, so the two
                    // must hold the same pages.
                    val pageItem = calendarPageItemList[position]
                    updateTitle(pageItem)
                    updateArrows(position)
                }
            }.also { registerOnPageChangeCallback(it) }
            // The callback is registered before this jump, so a resulting page change updates the
            // title and arrows.
            setPage(getLastPosition()) // Show last page
        }

        // Listeners
        binding.imageArrowPrevious.setOnClickListener { scrollPage(-1) }
        binding.imageArrowNext.setOnClickListener { scrollPage(1) }
        binding.textYearAndMonth.setOnClickListener { togglePickerView() }

        // Year recycler view, sorted from highest year to lowest year
        binding.recyclerViewYear.apply {
            // sortedByDescending returns a new list, so the caller's list keeps its order.
            yearAdapter.setItems(selectYearItemList.sortedByDescending { it.year })
            adapter = yearAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun updateTitle(pageItem: CalendarPageItem) {
        // Posted to the view's message queue, so the text changes after the current page-change
        // callback returns.
        post {
            binding.textYearAndMonth.text =
                CalendarBuilder.formatDateRangeForDay(context, pageItem.getMonthStartMillis())
        }
    }

    private fun updateArrows(position: Int) {
        val pageCount = pageAdapter.itemCount
        // position is zero-based and currentPage one-based. With 5 pages, position 0 disables
        // previous, position 4 gives currentPage 5 and disables next, and a single page disables
        // both.
        val currentPage = position + 1

        fun imageUpdateColor(imageView: ImageView, color: Int) {
            imageView.setColorFilter(color)
            imageView.isEnabled = color == enabledColor
        }

        binding.imageArrowPrevious.also { previous ->
            binding.imageArrowNext.also { next ->
                when {
                    pageCount == 1 -> {
                        imageUpdateColor(previous, disabledColor)
                        imageUpdateColor(next, disabledColor)
                    }
                    currentPage <= 1 -> {
                        imageUpdateColor(previous, disabledColor)
                        imageUpdateColor(next, enabledColor)
                    }
                    currentPage >= pageCount -> {
                        imageUpdateColor(previous, enabledColor)
                        imageUpdateColor(next, disabledColor)
                    }
                    else -> {
                        imageUpdateColor(previous, enabledColor)
                        imageUpdateColor(next, enabledColor)
                    }
                }
            }
        }
    }

    fun setPage(position: Int) {
        // Jumps without animation and always returns the display to the pager, even if the year
        // list was open.
        binding.viewPager.setCurrentItem(position, false)

        // Position the year and pager accordingly
        showPagerHideYear()
    }

    fun refresh() {
        // Redraws both lists from the items they already hold; the current page and callbacks stay
        // as they are.
        pageAdapter.notifyDataSetChanged()
        yearAdapter.notifyDataSetChanged()
    }
}
