/*
 * Passes the dialog's done event to the callback currently held in the State and ignores
 * pickerType.
 */
package app.bolus.compose

import androidx.compose.runtime.State
import app.dialog5.DoublePickerDialog

class PickerDoneListener(
    private val onDoneClick: State<(Int, Int) -> Unit>,
) : DoublePickerDialog.DoneListener {
    override fun onDone(pickerType: String, leftValue: String, rightValue: String) {
        // Each value is parsed with toInt, so a string that is not an integer throws
        // NumberFormatException.
        onDoneClick.value(leftValue.toInt(), rightValue.toInt())
    }
}
