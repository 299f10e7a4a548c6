/*
 * Adapts a no-argument callback into a DialogClickListener for a retry button; the dialog and
 * button arguments are ignored.
 */
package app.dalvotor

import android.content.DialogInterface
import listeners.DialogClickListener

class RetryClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
    override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
        onPositiveClicked()
    }
}
