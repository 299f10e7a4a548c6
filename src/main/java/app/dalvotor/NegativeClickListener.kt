/*
 * Adapts a no-argument callback into a CancelListener; the dialog and button index are ignored.
 */
package app.dalvotor

import android.content.DialogInterface
import listeners.CancelListener

class NegativeClickListener(private val onNegativeClicked: () -> Unit) : CancelListener() {

    override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
        onNegativeClicked()
    }
}
