/*
 * Gathers the screen's one-off dialogs behind single calls. Confirmation alerts run a callback
 * only from their positive button. Error alerts offer one acknowledge button. Two input sheets are
 * shown through a FragmentManager. Every alert is built with AppAlertDialogBuilder and ends with
 * show(), and negative or acknowledge buttons pass a null listener.
 */
package app.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.dialog6.DecimalInputSheet
import app.dialog6.NumberInputSheet
import app.dialogs.AppAlertDialogBuilder
import app.dialogs.DialogClickListener
import com.evvezo.android.h2syncapp.R

object AppDialogs {

    /**
     * onPositiveClicked is invoked only from the positive button's listener, so the cancel button
     * never triggers it. The function returns whatever show() returns.
     */
    fun showTaskCompleteDialog(context: Context, onPositiveClicked: () -> Unit) =
        AppAlertDialogBuilder(context)
            .setMessage(R.string.task_confirmation_complete)
            .setPositiveButton(R.string.cta_confirm, object : DialogClickListener() {
                override fun onDialogClick(dialog: DialogInterface?, which: Int) {
                    onPositiveClicked.invoke()
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()

    fun showDeleteConfirmDialog(context: Context, onPositiveClicked: () -> Unit) =
        AppAlertDialogBuilder(context)
            .setMessage(R.string.task_delete_dialog)
            .setPositiveButton(R.string.cta_delete, object : DialogClickListener() {
                override fun onDialogClick(dialog: DialogInterface?, which: Int) {
                    onPositiveClicked.invoke()
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()

    /**
     * The sheet is tagged with its class's canonical name, so FragmentManager.findFragmentByTag
     * with that name can find it again. showOptionsDialog tags its NumberInputSheet the same way.
     */
    fun showProgramDialog(
        fragmentManager: FragmentManager,
        data: DecimalInputSheet.DecimalEntryData,
        listener: DecimalInputSheet.DecimalListener
    ) = DecimalInputSheet(data, listener)
        .show(fragmentManager, DecimalInputSheet::class.java.canonicalName)

    /**
     * Has no callback; this function and showProgramNotAvailableError differ only in their
     * message.
     */
    fun showNoProgramError(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.no_program_available_error)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }

    fun showOptionsDialog(
        fragmentManager: FragmentManager,
        data: NumberInputSheet.NumberEntryData,
        listener: NumberInputSheet.NumberListener
    ) =
        NumberInputSheet(data, listener).show(
            fragmentManager,
            NumberInputSheet::class.java.canonicalName
        )

    fun showProgramNotAvailableError(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.program_not_available_error)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }
}
