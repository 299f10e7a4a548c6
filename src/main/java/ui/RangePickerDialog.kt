package ui

import androidx.core.util.Pair as RangePair
import app.calendar.CalendarBuilder
import com.evvezo.android.h2syncapp.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Open from [DialogHelper.showRangeDialog]: picks a range of days between the default minimum
 * derived from the days with data and today. A range longer than the limit, or a cancel, reports
 * nothing selected.
 */
object RangePickerDialog {

    interface Listener {
        fun onRangeSelected(startDate: Date, endDate: Date)
        fun onNothingSelected()
    }

    fun newInstance(
        dataDateList: ArrayList<Date>,
        pair: Pair<Date, Date>,
        limitDays: Int,
        listener: Listener
    ): MaterialDatePicker<RangePair<Long, Long>> {
        val minDate = CalendarBuilder.getDefaultMinDate(dataDateList)
        val constraints = CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(DateValidatorPointForward.from(minDate.time), DateValidatorPointBackward.now())
                )
            )
            .setStart(minDate.time)
            .setEnd(System.currentTimeMillis())
            .build()
        // The picker works in UTC days: local dates go in shifted by their zone offset and come
        // back shifted the other way.
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTheme(R.style.H2Dialog_DateRange_Theme)
            .setCalendarConstraints(constraints)
            .setSelection(RangePair(toUtcDay(pair.first), toUtcDay(pair.second)))
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            val start = selection.first
            val end = selection.second
            if (start == null || end == null || TimeUnit.MILLISECONDS.toDays(end - start) + 1 > limitDays) {
                listener.onNothingSelected()
            } else {
                listener.onRangeSelected(fromUtcDay(start), fromUtcDay(end))
            }
        }
        picker.addOnNegativeButtonClickListener { listener.onNothingSelected() }
        picker.addOnCancelListener { listener.onNothingSelected() }
        return picker
    }

    private fun toUtcDay(date: Date): Long = date.time + TimeZone.getDefault().getOffset(date.time)

    private fun fromUtcDay(utcMillis: Long): Date = Date(utcMillis - TimeZone.getDefault().getOffset(utcMillis))
}
