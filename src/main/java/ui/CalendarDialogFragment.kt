/*
 * Date-picker dialog. newInstance stores the dotted dates and the initial selection as arguments
 * and keeps the listener in a field. onViewCreated rebuilds the month pages and year items, hands
 * them to the calendar view with this fragment as its listener, and wires the buttons. Every
 * change of selection goes through selectDate, and confirming passes selectedDate to the listener
 * and then dismisses.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.binding.FragmentH2CalendarSingleDateBinding
import app.calendar.CalendarBuilder
import app.datetime.setStartOfDay
import app.ui.ext.setOnSingleTapListener
import calendar.CalendarPageItem
import calendar.DateItem
import calendar.NormalDayCell
import calendar.YearItem
import com.h2.view.calendar.H2CalendarView
import java.util.Calendar
import java.util.Date

/**
 * Open from [DialogHelper.showCalendarDialog]
 */
open class CalendarDialogFragment : DialogFragment(), H2CalendarView.CalendarListener {

    companion object {

        fun newInstance(
            dotDateList: ArrayList<Date>,
            selectedDate: Date,
            listener: OnDateSelectedListener
        ): CalendarDialogFragment {
            val calendarDialogFragment = CalendarDialogFragment()
            calendarDialogFragment.setListener(listener)
            calendarDialogFragment.arguments = bundleOf(
                "argument_data_date_list" to dotDateList,
                "argument_selected_date" to selectedDate
            )
            return calendarDialogFragment
        }
    }

    fun interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use is null-safe, so calls
     * outside that window do nothing.
     */
    protected var binding: FragmentH2CalendarSingleDateBinding? = null
        private set
    private var listener: OnDateSelectedListener? = null

    /**
     * Filled by loadArguments; the find and scroll helpers search these lists, so they find
     * nothing until it has run.
     */
    private var months: ArrayList<CalendarPageItem> = arrayListOf()
    private var yearItems: ArrayList<YearItem> = arrayListOf()

    private var selectedDate: Date = Date()
    private var dotDates: List<Date> = arrayListOf()

    /**
     * Flags both the day cell and the year item that match the current selectedDate, so it has to
     * be called both before and after that field changes.
     */
    private fun setSelectedState(isSelect: Boolean) {
        findSelectedDay()?.isDateSelected = isSelect
        findSelectedYearItem()?.isYearSelected = isSelect
    }

    /**
     * Keeps a date between CalendarBuilder's default minimum for dotDates and today: a date after
     * today becomes today, and one before the minimum becomes the minimum.
     */
    private fun clampDate(date: Date): Date {
        val today = CalendarBuilder.getTodayDate()
        val defaultMinDate = CalendarBuilder.getDefaultMinDate(dotDates)
        return when {
            date > today -> today
            date < defaultMinDate -> defaultMinDate
            else -> date
        }
    }

    /**
     * Looks up the month page with the same year and Calendar.MONTH value as selectedDate, then
     * the NormalDayCell whose day equals its day of month; cells of other types are skipped, and
     * null is returned when either lookup fails.
     */
    private fun findSelectedDay(): NormalDayCell? {
        val selectedCalendar = getSelectedCalendar()
        val month = months.find { calendarPageItem ->
            selectedCalendar.get(Calendar.YEAR) == calendarPageItem.year &&
                    selectedCalendar.get(Calendar.MONTH) == calendarPageItem.calendarMonth
        } ?: return null

        return month.days.filterIsInstance<NormalDayCell>().find { day ->
            selectedCalendar.get(Calendar.DAY_OF_MONTH) == day.day
        }
    }

    private fun findSelectedYearItem(): YearItem? {
        return yearItems.find { yearItem ->
            getSelectedYear() == yearItem.year
        }
    }

    /**
     * Uses the latest dot date, or the current time when dotDates is empty, and passes it through
     * setStartOfDay.
     */
    private fun getMaxDate(): Date {
        val maxDate = dotDates.maxOrNull() ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = maxDate
        calendar.setStartOfDay()
        return calendar.time
    }

    private fun getSelectedCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        return calendar
    }

    private fun getSelectedMonth(): Int {
        return getSelectedCalendar().get(Calendar.MONTH)
    }

    private fun getSelectedYear(): Int {
        return getSelectedCalendar().get(Calendar.YEAR)
    }

    /**
     * Without arguments, selectedDate and dotDates keep their initial values. The date list is
     * accepted only when every element is a Date; otherwise dotDates becomes empty.
     */
    private fun loadArguments() {
        arguments?.let {
            selectedDate = (it.getSerializable("argument_selected_date") as Date?) ?: Date()
            dotDates = if (it.getSerializable("argument_data_date_list") is List<*> &&
                (it.getSerializable("argument_data_date_list") as? List<*>)?.all { item -> item is Date } == true
            ) {
                it.getSerializable("argument_data_date_list") as? List<Date>
            } else {
                arrayListOf()
            } ?: arrayListOf()
        }
        // Builds the pages and year items from the loaded dates; this must run before
        // setupCalendar, which hands these lists to the view.
        val (calendarItems, yearItems) = CalendarBuilder.buildMonthsAndYears(
            dotDates as ArrayList<Date>,
            DateItem(selectedDate)
        )
        this.months = calendarItems
        this.yearItems = yearItems
    }

    /**
     * indexOfFirst yields -1 when no page has the selected year and month, and that value is
     * passed to setPage as is.
     */
    private fun scrollToSelectedPage() {
        val targetPage = months.indexOfFirst { page ->
            page.year == getSelectedYear() && page.calendarMonth == getSelectedMonth()
        }
        binding?.calendarView?.setPage(targetPage)
    }

    private fun bindClickListeners() {
        binding?.textLatest?.setOnClickListener(::onLatestClick)
        binding?.textCancel?.setOnClickListener(::onCancelClick)
        binding?.textConfirm?.setOnSingleTapListener(::onConfirmClick)
    }

    private fun onLatestClick(view: View) {
        selectDate(getMaxDate(), true)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        this.listener?.onDateSelected(selectedDate)
        dismiss()
    }

    private fun setupCalendar() {
        binding?.calendarView?.setData(
            calendarPageItemList = months,
            selectYearItemList = yearItems,
            listener = this
        )
        updateHeaderText()
        scrollToSelectedPage()
    }

    private fun updateHeaderText() {
        binding?.textYear?.text = CalendarBuilder.formatYear(selectedDate)
        binding?.textMonthDay?.text =
            CalendarBuilder.formatWeekdayMonthDay(selectedDate)
    }

    protected fun setListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    /**
     * Clearing must come first: both find helpers locate cells from selectedDate, so once that
     * field changes the old cell can no longer be reached and would stay flagged.
     */
    protected fun selectDate(date: Date, isScrollToPage: Boolean) {
        setSelectedState(false)
        selectedDate = date
        setSelectedState(true)
        binding?.calendarView?.refresh()
        updateHeaderText()
        if (isScrollToPage) {
            scrollToSelectedPage()
        }
    }

    override fun onYearSelected(year: Int) {
        // For example, choosing a year three above the current one adds 3 years while keeping the
        // month and day, and the result is then clamped.
        val cal = Calendar.getInstance()
        cal.time = selectedDate
        // add, unlike set, keeps 29 February within February in a year without one
        cal.add(Calendar.YEAR, year - cal.get(Calendar.YEAR))
        cal.setStartOfDay()
        selectDate(clampDate(cal.time), true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        val binding = FragmentH2CalendarSingleDateBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        setupCalendar()
        bindClickListeners()
    }

    /**
     * Called by the calendar view for a tapped day; no scroll is requested, so the current page
     * stays put.
     */
    override fun onDateSelected(date: Date) {
        selectDate(date, false)
    }
}
