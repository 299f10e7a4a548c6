/*
 * Shows a date picker dialog whose starting day and allowed range come from a Bundle filled by
 * DatePickerBuilder, and reports the chosen day to a DatePickerListener. build() hands the
 * listener to the private constructor and attaches the Bundle as arguments. onCreateDialog then
 * reads the default date, opens the dialog on it, and bounds the picker with applyMinDate and
 * applyMaxDate. On confirm, dateSetListener merges the picked year, month and day into
 * selectedDate, keeping its time of day, and passes the result on.
 */
package app.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Date
import kotlin.time.Duration.Companion.hours

class DatePickerDialogFragment private constructor(listener: DatePickerListener) : DialogFragment() {
	interface DatePickerListener {
		fun onDateSet(
			date: Date
		)
	}

	// Used by the fragment manager on recreation; the original listener cannot be restored.
	constructor() : this(
		listener = object : DatePickerListener {
			override fun onDateSet(date: Date) = Unit
		}
	)

	/**
	 * Collects options into one Bundle, and each setter returns the builder for chaining. Months
	 * use Calendar's zero-based numbering, since they are written straight into Calendar.MONTH.
	 */
	class DatePickerBuilder {
		private val args = Bundle()

		fun setDefaultDate(date: Date) = this.apply {
			args.putSerializable(
				DEFAULT_DATE_ARGUMENT,
				date
			)
		}

		fun setEarliestYear(year: Int) = this.apply {
			args.putInt(
				EARLIEST_YEAR_ARGUMENT,
				year
			)
		}

		fun setEarliestMonth(month: Int) = this.apply {
			args.putInt(
				EARLIEST_MONTH_ARGUMENT,
				month
			)
		}

		fun setEarliestDayOfMonth(day: Int) = this.apply {
			args.putInt(
				EARLIEST_DAY_OF_MONTH_ARGUMENT,
				day
			)
		}

		fun setLatestYear(year: Int) = this.apply {
			args.putInt(
				LATEST_YEAR_ARGUMENT,
				year
			)
		}

		fun setLatestMonth(month: Int) = this.apply {
			args.putInt(
				LATEST_MONTH_ARGUMENT,
				month
			)
		}

		fun setLatestDayOfMonth(day: Int) = this.apply {
			args.putInt(
				LATEST_DAY_OF_MONTH_ARGUMENT,
				day
			)
		}

		fun skipLatestDate() = this.apply {
			args.putBoolean(
				SKIP_LATEST_DATE_ARGUMENT,
				true
			)
		}

		// The listener lives only in this instance, captured by dateSetListener, while the options
		// travel as arguments.
		fun build(listener: DatePickerListener) = DatePickerDialogFragment(
			listener = listener
		).apply {
			arguments = args
		}
	}

	/**
	 * Base for the reported date: only its year, month and day are overwritten, so its time of day
	 * passes through unchanged.
	 */
	private var selectedDate = Date()

	private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
		val date = Calendar.getInstance().apply {
			time = selectedDate
			set(
				YEAR,
				year
			)

			set(
				MONTH,
				month
			)

			set(
				DAY_OF_MONTH,
				dayOfMonth
			)
		}.time

		listener.onDateSet(
			date = date
		)
	}

	private fun applyMinDate(
		datePickerDialog: GreenDatePickerDialog,
		args: Bundle
	) {
		// Missing earliest fields default to year 1970, month 0 (January) and day 1. The Calendar
		// starts from now, so the bound keeps the current time of day rather than midnight.
		val year = args.getInt(
			EARLIEST_YEAR_ARGUMENT,
			1970
		)

		val month = args.getInt(
			EARLIEST_MONTH_ARGUMENT,
			0
		)

		val dayOfMonth = args.getInt(
			EARLIEST_DAY_OF_MONTH_ARGUMENT,
			1
		)

		// Calendar is lenient by default, so an out-of-range day rolls over: month 1 with day 30
		// resolves to a day in March.
		datePickerDialog.datePicker.minDate = Calendar.getInstance().apply {
			set(
				YEAR,
				year
			)

			set(
				MONTH,
				month
			)

			set(
				DAY_OF_MONTH,
				dayOfMonth
			)
		}.timeInMillis
	}

	private fun applyMaxDate(
		datePickerDialog: GreenDatePickerDialog,
		args: Bundle
	) {
		// With skipLatestDate set, maxDate is left untouched, so only the picker's own limit
		// applies.
		if (args.getBoolean(SKIP_LATEST_DATE_ARGUMENT, false)) {
			return
		}

		// -1 marks an unset field, and each field that is present replaces only its part of the
		// base below.
		val year = args.getInt(
			LATEST_YEAR_ARGUMENT,
			-1
		)

		val month = args.getInt(
			LATEST_MONTH_ARGUMENT,
			-1
		)

		val dayOfMonth = args.getInt(
			LATEST_DAY_OF_MONTH_ARGUMENT,
			-1
		)

		datePickerDialog.datePicker.maxDate = Calendar.getInstance().apply {
			// The base is now plus one hour, so at 23:30 the default bound falls at 00:30 the next
			// day. Setting only the latest year 2030 gives today's month and day in 2030.
			timeInMillis = System.currentTimeMillis() + 1.hours.inWholeMilliseconds

			if (year > -1) {
				set(
					YEAR,
					year
				)
			}

			if (month > -1) {
				set(
					MONTH,
					month
				)
			}

			if (dayOfMonth > -1) {
				set(
					DAY_OF_MONTH,
					dayOfMonth
				)
			}
		}.timeInMillis
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Without a context or arguments, for example after the no-argument constructor, a plain
		// Dialog is returned and no picker is shown.
		if (context == null || arguments == null) {
			return super.onCreateDialog(savedInstanceState)
		}

		val defaultDate = Calendar.getInstance()
		val args = requireArguments()
		(args.getSerializable(DEFAULT_DATE_ARGUMENT) as? Date)?.run {
			defaultDate.time = this
		} ?: run {
			defaultDate.set(
				HOUR_OF_DAY,
				0
			)

			defaultDate.set(
				MINUTE,
				0
			)

			defaultDate.set(
				SECOND,
				0
			)

			defaultDate.set(
				MILLISECOND,
				0
			)
		}

		return GreenDatePickerDialog(
			requireContext(),
			dateSetListener,
			defaultDate.get(YEAR),
			defaultDate.get(MONTH),
			defaultDate.get(DAY_OF_MONTH)
		).apply {
			selectedDate = defaultDate.time

			applyMinDate(
				datePickerDialog = this,
				args = args
			)

			applyMaxDate(
				datePickerDialog = this,
				args = args
			)
		}
	}

	companion object {
		internal const val DEFAULT_DATE_ARGUMENT = "default_date"
		internal const val EARLIEST_YEAR_ARGUMENT = "earliest_year"
		internal const val EARLIEST_MONTH_ARGUMENT = "earliest_month"
		internal const val EARLIEST_DAY_OF_MONTH_ARGUMENT = "earliest_day_of_month"
		internal const val LATEST_YEAR_ARGUMENT = "latest_year"
		internal const val LATEST_MONTH_ARGUMENT = "latest_month"
		internal const val LATEST_DAY_OF_MONTH_ARGUMENT = "latest_day_of_month"
		internal const val SKIP_LATEST_DATE_ARGUMENT = "skip_latest_date"
	}
}
