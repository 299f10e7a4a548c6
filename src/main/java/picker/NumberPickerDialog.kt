package picker

import android.content.Context
import android.widget.NumberPicker
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A dialog to pick one number from min to max in steps of step, starting at value (or the nearest
 * step below it). OK reports the chosen row's position and its number.
 */
class NumberPickerDialog(
    private val context: Context,
    private val listener: OnValueSetListener,
    private val value: Int,
    private val min: Int,
    private val max: Int,
    @StringRes private val titleResId: Int,
    private val step: Int,
) {

    fun interface OnValueSetListener {
        fun onValueSet(position: Int, value: Int)
    }

    fun show() {
        val values = (min..max step step).toList()
        val picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = values.size - 1
            displayedValues = values.map { it.toString() }.toTypedArray()
            this.value = values.indexOfLast { it <= this@NumberPickerDialog.value }.coerceAtLeast(0)
            wrapSelectorWheel = false
        }
        AlertDialog.Builder(context)
            .setTitle(titleResId)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onValueSet(picker.value, values[picker.value]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
