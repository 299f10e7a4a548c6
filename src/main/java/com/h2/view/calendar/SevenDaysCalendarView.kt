/*
 * A week strip with previous and next arrows around a list of days, sending arrow clicks and item
 * selection to one PreviousNextClickListener. setListener gives the same listener to the days
 * adapter for item taps. bindData sets each arrow's visibility from the item's flags and replaces
 * the adapter's items.
 */
package com.h2.view.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SevenDaysCalendarBinding
import calendar.CalendarEntry
import calendar.SevenDaysItem
import app.diet.SevenDaysAdapter

class SevenDaysCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface PreviousNextClickListener {
        fun onNextClicked()
        fun onPreviousClicked()
        fun onItemSelected(item: CalendarEntry)
    }

    private val binding by lazy {
        // Although lazy, the binding is first used by init() during construction, so inflation
        // happens then.
        SevenDaysCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var listener: PreviousNextClickListener? = null

    private val daysAdapter = SevenDaysAdapter()

    private fun init() {
        binding.imagePrevious.setOnClickListener {
            listener?.onPreviousClicked()
        }
        binding.imageNext.setOnClickListener {
            listener?.onNextClicked()
        }
        binding.recyclerDay.adapter = daysAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: SevenDaysItem) {
        binding.apply {
            // INVISIBLE rather than GONE keeps the arrow's space, so the day list does not shift
            // when an arrow hides.
            imageNext.visibility = if (data.isNextEnabled) View.VISIBLE else View.INVISIBLE
            imagePrevious.visibility =
                if (data.isPreviousEnabled) View.VISIBLE else View.INVISIBLE
            // The cast yields null if recyclerDay's adapter was replaced with another type, and
            // then the items are not updated.
            val adapter = binding.recyclerDay.adapter as? SevenDaysAdapter
            adapter?.apply {
                setItems(data.dateList)
                notifyDataSetChanged()
            }
        }
    }

    fun setListener(sevenDaysPreviousNextClickListener: PreviousNextClickListener) {
        listener = sevenDaysPreviousNextClickListener
        daysAdapter.setListener(
            sevenDaysPreviousNextClickListener
        )
    }

    init {
        init()
    }
}
