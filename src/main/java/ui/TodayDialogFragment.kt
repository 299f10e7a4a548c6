/*
 * Extends the calendar dialog with a button that jumps back to today. The factory keeps the
 * listener on the instance and puts the marked dates and the preselected date into the fragment
 * arguments. After the base view is set up, the base binding's latest text is relabelled and
 * rewired to select the current date.
 */
package ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R
import java.util.ArrayList
import java.util.Date

class TodayDialogFragment() : CalendarDialogFragment() {

    companion object {

        fun create(dotDateList: ArrayList<Date>, selectedDate: Date,
                   listener: CalendarDialogFragment.OnDateSelectedListener
        ): TodayDialogFragment {
            val fragment = TodayDialogFragment()
            fragment.setListener(listener)
            fragment.arguments = bundleOf(
                "argument_data_date_list" to dotDateList,
                "argument_selected_date" to selectedDate
            )
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class must create its binding first, so super.onViewCreated runs before this;
        // nothing is changed if the binding is null.
        binding?.let {
            it.textLatest.setText(R.string.prog_page_back_to_today)
            it.textLatest.setOnClickListener { clicked ->
                onBackToTodayClicked(clicked)
            }
        }
    }

    private fun onBackToTodayClicked(view: View) {
        // Selects the current moment through the base selectDate, passing true.
        selectDate(Date(), true)
    }
}
