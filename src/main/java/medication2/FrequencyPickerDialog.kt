/*
 * Lets the user pick one weekday for a medication frequency on a seven-position number picker and
 * reports the choice through a listener. The class extends AlertDialog but builds and shows a
 * separate inner dialog that holds the picker and the Done and Cancel buttons. The secondary
 * constructor turns the given frequency into a picker index and then configures the picker. Picker
 * changes update that index, and Done maps it back to a FrequencyType.
 */
package medication2

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import app.binding.DayOfWeekDialogBinding
import com.h2.medication.model.enums.FrequencyType
import com.h2.view.numberpicker.FixTextSizeNumberPicker
import com.evvezo.android.h2syncapp.R

/**
 * Screen Frequency Dialog for setting up or editing user medication's frequency
 */
class FrequencyPickerDialog(context: Context) : AlertDialog(
    context, R.style.AlertDialogTheme
), NumberPicker.OnValueChangeListener {
    private var listener: OnFrequencySelectedListener? = null
    private var frequency: FrequencyType? = null
    /**
     * Picker position, 0 for Monday through 6 for Sunday. Done reads only this value.
     */
    private var selectedWeekIndex = 0
    private lateinit var dialog: AlertDialog
    private val weekPicker: FixTextSizeNumberPicker

    /**
     * This runs before the secondary constructor body, so weekPicker and the inner dialog exist
     * before setupWeekPicker touches them.
     */
    init {
        val binding = DayOfWeekDialogBinding
            .inflate(LayoutInflater.from(context))
        weekPicker = binding.pickerWeek
        setupDialog(binding.root)
    }

    constructor(
        context: Context,
        frequencyType: FrequencyType,
        listener: OnFrequencySelectedListener
    ) : this(context) {
        this.listener = listener
        frequency = frequencyType
        // Must run before setupWeekPicker, which copies selectedWeekIndex into the picker. FRIDAY
        // gives index 4, so the picker opens on its fifth entry and Done returns FRIDAY; DAILY
        // leaves index 0, so Done returns MONDAY.
        updateSelectedIndex()

        setupWeekPicker()
    }

    private fun setupDialog(view: View) {
        dialog = AlertDialog.Builder(
            context
        )
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(
                R.string.done
            ) { dialogInterface: DialogInterface, i: Int ->
                onDoneClicked(
                    dialogInterface,
                    i
                )
            }
            .setNegativeButton(
                R.string.cta_cancel
            ) { dialogInterface: DialogInterface, i: Int ->
                onCancelClicked(
                    dialogInterface,
                    i
                )
            }
            .create()
    }

    private fun onDoneClicked(di: DialogInterface, i: Int) {
        listener?.onFrequencySelected(selectedFrequency)
        dismiss()
    }

    private fun onCancelClicked(di: DialogInterface, i: Int) {
        listener?.onCancelled()
        dismiss()
    }

    /**
     * Inverse of updateSelectedIndex; any index outside 0 to 6 falls back to DAILY.
     */
    private val selectedFrequency: FrequencyType
        get() {
            return when (selectedWeekIndex) {
                0 -> FrequencyType.MONDAY
                1 -> FrequencyType.TUESDAY
                2 -> FrequencyType.WEDNESDAY
                3 -> FrequencyType.THURSDAY
                4 -> FrequencyType.FRIDAY
                5 -> FrequencyType.SATURDAY
                6 -> FrequencyType.SUNDAY
                else -> FrequencyType.DAILY
            }
        }

    private fun updateSelectedIndex() {
        // A null or non-weekday frequency keeps the current index.
        when (frequency) {
            FrequencyType.MONDAY -> selectedWeekIndex = 0
            FrequencyType.TUESDAY -> selectedWeekIndex = 1
            FrequencyType.WEDNESDAY -> selectedWeekIndex = 2
            FrequencyType.THURSDAY -> selectedWeekIndex = 3
            FrequencyType.FRIDAY -> selectedWeekIndex = 4
            FrequencyType.SATURDAY -> selectedWeekIndex = 5
            FrequencyType.SUNDAY -> selectedWeekIndex = 6
            else -> {}
        }
    }

    private fun setupWeekPicker() {
        weekPicker.minValue = 0
        weekPicker.maxValue = 6
        // Seven positions need at least seven labels, listed in the same Monday-to-Sunday order
        // that selectedFrequency uses.
        weekPicker.displayedValues = context.resources.getStringArray(R.array.weekly)
        weekPicker.value = selectedWeekIndex
        weekPicker.setOnValueChangedListener(this)
    }

    /**
     * Done reads the index stored here, not the picker's current value.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, value: Int) {
        selectedWeekIndex = value
    }

    /**
     * Shows the inner dialog built in setupDialog rather than this AlertDialog itself.
     */
    override fun show() {
        dialog.show()
    }

    /**
     * Frequency Listener to listen callback after complete frequency or cancel dialog.
     */
    interface OnFrequencySelectedListener {
        fun onFrequencySelected(frequencyType: FrequencyType)
        fun onCancelled()
    }
}
