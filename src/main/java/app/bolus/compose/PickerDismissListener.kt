/*
 * Passes the dialog's cancel event to the dismiss callback currently held in the State.
 */
package app.bolus.compose

import androidx.compose.runtime.State
import app.dialog5.DoublePickerDialog

class PickerDismissListener(
    private val onDismissRequest: State<() -> Unit>,
) : DoublePickerDialog.CancelListener {
    override fun onCancel() = onDismissRequest.value()
}
