/*
 * Shows an AlertDialog holding a calendar view and a time picker, both of which write into one
 * shared Calendar that is reported on the positive button. newInstance sets the listener and then
 * assigns arguments. The overridden setArguments parses them at once into calendar, minDate and
 * maxDate, so those fields are ready before onCreateDialog builds the view. If no listener was
 * passed in, onAttach looks for one on the parent fragment, then on the host context.
 */
package app.datepicker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.binding.DialogDateTimeBinding
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Date

class DateTimePickerDialogFragment : DialogFragment() {
	interface DateTimePickerListener {
		fun onDateSelected(date: Date)
		fun onCancel()
	}

	companion object DateTimePickerCompanion {
		private const val ARGUMENT_DEFAULT_DATE = "argument_default_date"
		private const val ARGUMENT_MIN_DATE = "argument_min_date"
		private const val ARGUMENT_MZX_DATE = "argument_mzx_date"

		/**
		 * maxDate is stored under ARGUMENT_MIN_DATE and minDate under ARGUMENT_MZX_DATE.
		 * setArguments reads them back with the same pairing, so both sides must change together.
		 */
		fun newInstance(
			defaultDate: Date?,
			maxDate: Date?,
			minDate: Date?,
			listener: DateTimePickerListener?
		) = DateTimePickerDialogFragment().apply {
			this.listener = listener
			arguments = Bundle().apply {
				defaultDate?.run {
					putSerializable(
						ARGUMENT_DEFAULT_DATE,
						this
					)
				}

				maxDate?.run {
					putSerializable(
						ARGUMENT_MIN_DATE,
						this
					)
				}

				minDate?.run {
					putSerializable(
						ARGUMENT_MZX_DATE,
						this
					)
				}
			}
		}
	}

	private var listener: DateTimePickerListener? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (listener == null) {
			listener = parentFragment as? DateTimePickerListener
				?: context as? DateTimePickerListener
		}
	}

	private var maxDate: Date? = null
	private var minDate: Date? = null

	/**
	 * Shared state: it starts from the default date, or now, with seconds zeroed, and is then
	 * edited field by field by both pickers. Milliseconds are never reset.
	 */
	private val calendar = Calendar.getInstance()

	private fun createContentView(): View? {
		if (context == null) {
			return null
		}

		val binding = DialogDateTimeBinding.inflate(
			layoutInflater,
			null,
			false
		)

		binding.calendarView.apply {
			date = calendar.timeInMillis
			this@DateTimePickerDialogFragment.maxDate?.run {
				setMaxDate(time)
			}

			this@DateTimePickerDialogFragment.minDate?.run {
				setMinDate(time)
			}

			// Only the date fields are replaced, so a time already chosen in the time picker is
			// kept, and the time listener likewise keeps the date.
			setOnDateChangeListener { _, year, month, dayOfMonth ->
				calendar.set(
					YEAR,
					year
				)

				calendar.set(
					MONTH,
					month
				)

				calendar.set(
					DAY_OF_MONTH,
					dayOfMonth
				)
			}
		}

		binding.timePicker.apply {
			// Uses the device's 12/24-hour setting, and hour and minute start from the shared
			// calendar.
			setIs24HourView(
				DateFormat.is24HourFormat(context)
			)

			hour = calendar.get(HOUR_OF_DAY)
			minute = calendar.get(MINUTE)
			setOnTimeChangedListener { p, h, m ->
				calendar.set(
					HOUR_OF_DAY,
					h
				)

				calendar.set(
					MINUTE,
					m
				)
			}
		}

		return binding.root
	}

	override fun setArguments(args: Bundle?) {
		super.setArguments(args)
		args?.run {
			calendar.time = getSerializable(ARGUMENT_DEFAULT_DATE) as? Date ?: Date()
			calendar.set(
				SECOND,
				0
			)

			maxDate = getSerializable(ARGUMENT_MIN_DATE) as? Date
			minDate = getSerializable(ARGUMENT_MZX_DATE) as? Date
		}
	}

	private fun onPositiveClick(di: DialogInterface, which: Int) {
		listener?.onDateSelected(date = calendar.time)
	}

	private fun onNegativeClick(di: DialogInterface, which: Int) {
		listener?.onCancel()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
		.setPositiveButton(R.string.done, ::onPositiveClick)
		.setNegativeButton(R.string.cta_cancel, ::onNegativeClick)
		.create()
		.also {
			// A null view, when there is no context, leaves the dialog with only its buttons.
			createContentView()?.run {
				it.setView(this)
			}

			// Touching outside cancels without running onNegativeClick, so the listener gets no
			// onCancel in that case.
			it.setCanceledOnTouchOutside(true)
			it.window?.also { window ->
				window.setBackgroundDrawableResource(R.color.white)
			}
		}
}
