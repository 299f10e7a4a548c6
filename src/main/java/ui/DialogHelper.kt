/*
 * Static entry points that either build a dialog fragment and show it on the given
 * FragmentManager, tagged with that class's canonical name, or build and show a simple alert
 * dialog from a Context.
 */
package ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import java.util.Date
import kotlin.Pair

object DialogHelper {

    fun showTutorialDialog(fragmentManager: FragmentManager) {
        CGMDailyTutorialDialogFragment.newInstance().show(
            fragmentManager,
            CGMDailyTutorialDialogFragment::class.java.canonicalName
        )
    }

    fun showCalendarDialog(
        fragmentManager: FragmentManager,
        dataDateList: ArrayList<Date>,
        selectedDate: Date,
        listener: CalendarDialogFragment.OnDateSelectedListener
    ) {
        // The listener goes into a fragment field rather than the arguments bundle; only the date
        // list and the selected date travel as arguments.
        CalendarDialogFragment.newInstance(dataDateList, selectedDate, listener).show(
            fragmentManager,
            CalendarDialogFragment::class.java.canonicalName
        )
    }

    fun showRangeDialog(
        fragmentManager: FragmentManager,
        dateList: ArrayList<Date>,
        rangeDate: Pair<Date, Date>,
        maxRangeInDays: Int,
        listener: RangePickerDialog.Listener
    ) {
        // dateList, rangeDate, maxRangeInDays and listener are handed to RangePickerDialog as given.
        RangePickerDialog.newInstance(dateList, rangeDate, maxRangeInDays, listener).show(
            fragmentManager,
            RangePickerDialog::class.java.canonicalName
        )
    }

    /**
     * The alert has a single close button with no click handler attached, and the result of show()
     * is returned to the caller.
     */
    fun showNeedInternetDialog(context: Context) = AppAlertDialogBuilder(context)
        .setMessage(R.string.need_internet_for_latest_data_dialog)
        .setPositiveButton(R.string.close, null).show()

    fun showServerErrorDialog(context: Context) = AppAlertDialogBuilder(context)
        .setMessage(R.string.server_error_for_latest_data_dialog)
        .setPositiveButton(R.string.close, null)
        .show()
}
