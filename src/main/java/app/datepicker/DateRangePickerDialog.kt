/*
 * Wraps a Material date-range picker that works in UTC millis. The given local Dates are shifted
 * by the default time zone's offset on the way in, and the same offsets are removed on the way
 * out. create() is the only way to build an instance and always sets picker before returning, so
 * addListeners and show can use it directly.
 */
package app.datepicker

import androidx.annotation.StringRes
import androidx.core.util.Pair
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.evvezo.android.h2syncapp.R
import java.util.Date
import java.util.TimeZone

class DateRangePickerDialog private constructor() {
	interface DateRangeListener {
		fun onRangeSelected(startInUtcMillis: Long, endInUtcMillis: Long)
		fun onCancel()
	}

	private lateinit var picker: MaterialDatePicker<Pair<Long, Long>>

	private var startOffset: Long = 0L
	private var endOffset: Long = 0L

	fun addListeners(listener: DateRangeListener) = this.apply {
		picker.run {
			addOnNegativeButtonClickListener { listener.onCancel() }
			addOnPositiveButtonClickListener {
				// If either end is null, the listener is not called at all.
				val first = it.first ?: return@addOnPositiveButtonClickListener
				val second = it.second ?: return@addOnPositiveButtonClickListener
				listener.onRangeSelected(
					startInUtcMillis = first - startOffset,
					endInUtcMillis = second - endOffset
				)
			}
		}
	}

	fun show(manager: FragmentManager, tag: String) {
		picker.show(
			manager,
			tag
		)
	}

	companion object DateRangePickerFactory {
		fun create(@StringRes titleResId: Int, startDate: Date, endDate: Date): DateRangePickerDialog {
			val d = DateRangePickerDialog()

			// Selectable days must be no later than now and no earlier than a fixed epoch-millis
			// bound. setEnd stops the calendar at the current month.
			val constraints = CalendarConstraints.Builder()
				.setValidator(
					CompositeDateValidator.allOf(
						mutableListOf<CalendarConstraints.DateValidator>(
							DateValidatorPointBackward.now(),
							DateValidatorPointForward.from(1356998400000)
						)
					)
				)
				.setEnd(System.currentTimeMillis()).build()

			val builder = MaterialDatePicker.Builder.dateRangePicker()
				.setTitleText(titleResId)
				.setTheme(R.style.H2Dialog_DateRange_Theme)
				.setCalendarConstraints(constraints)

			// Each offset is taken at its own date's instant, e.g. 28,800,000 ms in UTC+8. Local
			// midnight plus that offset lands on UTC midnight of the same calendar day, which the
			// picker shows as that day. The same two offsets are later subtracted even if the user
			// picks other days.
			d.startOffset = TimeZone.getDefault().getOffset(startDate.time).toLong()
			d.endOffset = TimeZone.getDefault().getOffset(
				endDate.time
			).toLong()

			builder.setSelection(
				Pair<Long, Long>(
					startDate.time + d.startOffset,
					endDate.time + d.endOffset
				)
			)

			d.picker = builder.build()
			return d
		}
	}
}
