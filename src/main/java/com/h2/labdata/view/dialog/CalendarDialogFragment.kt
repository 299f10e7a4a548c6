/*
 * Shows a single-date calendar picker in a dialog, with a CalendarModel holding the month pages,
 * the year list and the selected date that the calendar view reads through setData. Day and year
 * taps come back through the CalendarListener callbacks and reach selectDate. selectDate writes
 * the model, refreshes the view, and updates the year and weekday-month-day labels and the confirm
 * button. Confirm passes the selected date to the DateSelectedListener and dismisses, while cancel
 * only dismisses. The binding exists only from onCreateView to onDestroyView, so every view access
 * goes through binding?.
 */
package com.h2.labdata.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.FragmentH2CalendarSingleDateBinding
import app.calendar.CalendarBuilder
import app.dialog3.CalendarModel
import app.ui.ext.hideWithTransition
import calendar.CalendarPageItem
import com.h2.view.calendar.H2CalendarView
import com.evvezo.android.h2syncapp.R
import java.util.Date

class CalendarDialogFragment(
    private val pickerHelper: CalendarModel,
    private val listener: DateSelectedListener?,
) : DialogFragment(), H2CalendarView.CalendarListener {

    /**
     * Used when the framework recreates the fragment, so the dialog then starts with a fresh
     * CalendarModel and no listener to report to.
     */
    @Suppress("unused")
    constructor() : this(CalendarModel(), null)

    /**
     * Set in onCreateView and cleared in onDestroyView; while null, every helper below silently
     * does nothing.
     */
    private var binding: FragmentH2CalendarSingleDateBinding? = null
    /**
     * A negative index from indexOfSelected leaves the current page as it is.
     */
    private fun scrollToPage() {
        val target = pickerHelper.indexOfSelected()
        if (target >= 0) {
            binding?.calendarView?.setPage(target)
        }
    }

    private fun bindListeners() {
        binding?.let {
            it.textCancel.setOnClickListener {
                dismiss()
            }

            it.textConfirm.setOnClickListener {
                val selected = pickerHelper.selectedDate
                // A null selection closes the dialog without notifying; updateConfirmButton also
                // keeps the button disabled in that case.
                if (selected != null) {
                    listener?.onDateSelected(selected)
                }
                dismiss()
            }
        }
        // Sets the initial enabled state and colour before the user has tapped anything.
        updateConfirmButton()
    }

    /**
     * setData runs before scrollToPage, whose page index refers to the month list passed here.
     */
    private fun setupCalendar() {
        binding?.calendarView?.setData(pickerHelper.months, pickerHelper.items, this)
        binding?.textLatest?.hideWithTransition()

        updateDateLabels()
        scrollToPage()
    }

    /**
     * With no selected date, the labels keep whatever text they already had.
     */
    private fun updateDateLabels() {
        val d = pickerHelper.selectedDate
        binding?.let {
            if (d != null) {
                it.textYear.text = CalendarBuilder.formatYear(d)
                it.textMonthDay.text = CalendarBuilder.formatWeekdayMonthDay(d)
            }
        }
    }

    /**
     * Day taps pass false and year taps pass true; the confirm button is refreshed last so it
     * matches the new selection.
     */
    private fun selectDate(date: Date, isScrollToPage: Boolean) {
        pickerHelper.selectedDate = date
        binding?.calendarView?.refresh()
        updateDateLabels()

        if (isScrollToPage) {
            scrollToPage()
        }
        updateConfirmButton()
    }

    /**
     * Without an attached context no colour can be resolved, so the button stays unchanged.
     */
    private fun updateConfirmButton() {
        val c = context
        binding?.let {
            if (c != null) {
                it.textConfirm.isEnabled = pickerHelper.selectedDate != null
                it.textConfirm.setTextColor(
                    if (pickerHelper.selectedDate != null)
                        ContextCompat.getColor(c, R.color.primary_green)
                    else
                        ContextCompat.getColor(c, R.color.primary_dark_transparent)
                )
            }
        }
    }

    override fun onYearSelected(year: Int) {
        val date = pickerHelper.dateForYear(year)
        if (date != null) {
            selectDate(date, true)
        } else {
            // Jump to the chosen year while keeping the month offset of the current page.
            val c = binding?.calendarView?.getCurrentPage() ?: 0
            // For example, if the current page is 14 then c % 12 is 2, and if indexOfYear returns
            // 24 the view moves to page 26.
            val o = pickerHelper.indexOfYear(year)
            binding?.calendarView?.setPage(o + c % 12)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requestWindowFeature has to run before the dialog's content is set, which is why it
        // happens before inflation.
        dialog?.let {
            it.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setCanceledOnTouchOutside(false)
        }
        binding = FragmentH2CalendarSingleDateBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindListeners ends with updateConfirmButton, so the button reflects the selection that
        // setupCalendar has shown.
        setupCalendar()
        bindListeners()
    }

    /**
     * This is the calendar view's day-tap callback, not DateSelectedListener; it only updates the
     * selection and does not scroll.
     */
    override fun onDateSelected(date: Date) {
        selectDate(date, false)
    }

    interface DateSelectedListener {
        fun onDateSelected(date: Date)
    }

    /**
     * Fills a fresh model with the month pages, the years from CalendarBuilder and the initial
     * date; a null date leaves confirm disabled until a day is tapped.
     */
    companion object Factory {
        fun create(
            pageItems: ArrayList<CalendarPageItem>,
            listener: DateSelectedListener,
            selectedDate: Date?,
        ): CalendarDialogFragment {
            val pickerHelper = CalendarModel()
            pickerHelper.months = pageItems
            pickerHelper.items = CalendarBuilder.getYears()
            pickerHelper.selectedDate = selectedDate
            return CalendarDialogFragment(
                pickerHelper,
                listener
            )
        }
    }
}
