/*
 * Groups two dialog launchers: a calendar dialog that marks the given dates and preselects one
 * date, and an informational alert about the diet summary with a single acknowledge button.
 */
package ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import java.util.ArrayList
import java.util.Date

object DialogHelper2 {

    fun showDotDatesDialog(
        fragmentManager: FragmentManager,
        dataDateList: ArrayList<Date>,
        selectedDate: Date,
        listener: CalendarDialogFragment.OnDateSelectedListener
    ) {
        // The instance is a TodayDialogFragment, but the transaction tag is the
        // CalendarDialogFragment class name.
        TodayDialogFragment.create(dataDateList, selectedDate, listener)
            .show(fragmentManager, CalendarDialogFragment::class.java.canonicalName)
    }

    fun showDietSummaryInfo(context: Context) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.diet_summary_info_title)
            .setMessage(R.string.diet_summary_info)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }
}
