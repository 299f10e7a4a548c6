/*
 * Builds picker dialogs for choosing a week or a month and year, plus a promotion dialog and a
 * server error alert. Each picker turns its data into display strings with an initial index. The
 * dialog reports the chosen columns back as PickerOptions, and a private handler maps those
 * indexes to the original data before calling the caller's callback. Dates in week labels use one
 * formatter built when the instance is created.
 */
package ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.datetime.DateUtils2
import app.datetime.setStartOfDay
import app.dialog5.PickerDialog
import app.dialogs.AppAlertDialogBuilder
import app.format2.DatePatternResolver
import app.format2.formatSkeleton
import com.h2.dashboard.model.data.WeeklyPickerData
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import ok.PickerOptions
import ok.PickerOptions.ListOptions

class PickerDialogs {

    val formatter: DateTimeFormatter = DateUtils2()
        .zonedFormatter(DatePatternResolver.resolvePattern("date_with_year"))

    /**
     * Only the first column is used; the selected index picks the week from the same list that
     * produced the labels. If the options are not a ListOptions, onComplete is not called.
     */
    private fun onWeekPicked(weeklyList: List<WeeklyPickerData>, onComplete: (WeeklyPickerData) -> Unit, first: PickerOptions?, second: PickerOptions?) {
        (first as? ListOptions)?.let { onComplete(weeklyList[it.currentIndex]) }
    }

    /**
     * First column is the year, second the month. The month index is zero-based, so index 2 is
     * reported as month 3. The callback runs only when both columns are ListOptions.
     */
    private fun onMonthYearPicked(years: List<Int>, onComplete: (Int, Int) -> Unit, first: PickerOptions?, second: PickerOptions?) {
        val months = second as? ListOptions
        (first as? ListOptions)?.let { year ->
            months?.let { onComplete(years[year.currentIndex], months.currentIndex + 1) }
        }
    }

    /**
     * The dialog is returned so the caller can keep a reference to it, for example to dismiss it
     * later.
     */
    fun showCompletionDialog(fragmentManager: FragmentManager, onComplete: () -> Unit): DialogFragment {
        val promoteDialog = PromoteExerciseDialogFragment.newInstance()
        promoteDialog.setConfirmListener { onComplete() }
            .show(fragmentManager, PromoteExerciseDialogFragment::class.java.canonicalName)
        return promoteDialog
    }

    fun showServerErrorDialog(context: Context) =
        AppAlertDialogBuilder(context)
            .setMessage(R.string.server_error_for_latest_data_dialog)
            .setPositiveButton(R.string.close, null)
            .show()

    /**
     * The initial row is the first week whose start date equals currentWeekStartDate; labels come
     * from each entry formatted with the shared formatter.
     */
    fun showWeeklyPicker(context: Context, fragmentManager: FragmentManager, weeklyList: List<WeeklyPickerData>, currentWeekStartDate: Date?, onComplete: (WeeklyPickerData) -> Unit) {
        PickerDialog.Factory.create(context.getString(R.string.week),
            ListOptions(weeklyList.map { it.getDisplayString(context, formatter) }, weeklyList.indexOfFirst { it.startDate == currentWeekStartDate }), null, null, null,
            { first, second -> onWeekPicked(weeklyList, onComplete, first, second)
            }, null, false)
            .show(fragmentManager, PickerDialog::class.java.canonicalName)
    }

    fun showMonthYearPicker(fragmentManager: FragmentManager, title: String, currentYear: Int?, currentMonth: Int?, onComplete: (Int, Int) -> Unit) {
        var pickerDialog = PickerDialog.Factory

        val years = mutableListOf<Int>()
        val months = mutableListOf<String>()
        val yearStrings = mutableListOf<String>()
        val calendar = Calendar.getInstance()
        // Years run from 2000 through the current year inclusive, so the last index is always the
        // current year; years and yearStrings stay index-aligned.
        for (y in 2000..calendar.get(Calendar.YEAR)) {
            years.add(y)
            yearStrings.add(y.formatIntPlain())
        }
        // One label per month, taken from the first day of that month in the current year
        for (m in 0..11) {
            val date = Calendar.getInstance().apply {
                set(Calendar.MONTH, m)
                set(Calendar.DAY_OF_MONTH, 1)
                setStartOfDay()
            }.time

            months.add(date.formatSkeleton("month"))

        }

        // With no current year, the last row (this year) is preselected; otherwise its position in
        // years is used.
        val yearSelected = if (currentYear == null) {
            ListOptions(yearStrings, yearStrings.size - 1)
        } else {
            ListOptions(yearStrings, years.indexOf(currentYear))
        }

        // Calendar months are zero-based while currentMonth is one-based, so 12 becomes index 11;
        // with no month the calendar's current month is used directly.
        val monthSelected = if (currentMonth == null) {
            ListOptions(months, calendar[Calendar.MONTH])
        } else {
            ListOptions(months, currentMonth - 1)
        }

        // Column order here, year then month, is the order onMonthYearPicked reads them back as
        // first and second.
        pickerDialog.create(title, yearSelected, monthSelected, null, null,
            {
                first, second ->
                onMonthYearPicked(years, onComplete, first, second)
            }, null, false)
            .show(fragmentManager, PickerDialog::class.java.canonicalName)
    }
}
