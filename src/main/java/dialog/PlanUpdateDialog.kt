/*
 * Shows a confirmation alert asking whether to update a clinic's plan and passes each button click
 * straight to the caller's listeners.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

/**
 * A dialog asking whether to update the plan of the given clinic.
 */
class PlanUpdateDialog {
    fun showUpdatePlanDialog(
        context: Context,
        clinicName: String,
        onPositiveClickListener: DialogInterface.OnClickListener,
        onNegativeClickListener: DialogInterface.OnClickListener
    ) {
        // The dialog is not cancelable, so a back press or outside tap cannot close it, and the
        // caller hears back through one of the two listeners.
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.pm_update_plan_message, clinicName))
            .setPositiveButton(R.string.ok, onPositiveClickListener)
            .setNegativeButton(R.string.no, onNegativeClickListener)
            .setCancelable(false)
            .show()
    }
}
