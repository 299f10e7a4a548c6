/*
 * Shows four alert dialogs about medications, each built fresh with AppAlertDialogBuilder on the
 * given context and shown at once. The two that take a callback run it only from the positive
 * button, and every other button passes no listener.
 */
package app.dialogs

import android.content.Context
import com.evvezo.android.h2syncapp.R

class MedicationDialogs(
    private val context: Context,
) {

    /**
     * The callback runs only on the yes button. Cancel has no listener, so declining leaves
     * nothing to undo.
     */
    fun showDeleteConfirmation(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.medication_delete_confirmation)
            .setPositiveButton(R.string.yes) { _, _ -> onPositiveClicked() }
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    fun showIncompleteMessage() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.medication_incomplete_message)
            .setPositiveButton(R.string.cta_close, null)
            .show()
    }

    fun showMedicineNotFound() {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.version_upgrade_reminder)
            .setMessage(R.string.medicine_not_found_error)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }

    fun showMedicineReminderNotFound(
        medicineName: String,
        onPositiveClicked: () -> Unit,
    ) {
        // The name fills the string resource's format argument, so the message is built with
        // getString rather than passed as a resource id. The callback runs from the got-it button,
        // the dialog's only button.
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.medicine_reminder_not_found_error, medicineName))
            .setPositiveButton(R.string.cta_got_it) { _, _ -> onPositiveClicked() }
            .show()
    }
}
