/*
 * Asks how to proceed when copied diet diary photos hit a limit, and turns the chosen button into
 * a caller-supplied callback. Both methods reuse the same title and message but offer different
 * choices.
 */
package diary.dialog

import android.content.Context
import android.content.DialogInterface
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R

class PhotoLimitDialogs(private val context: Context) {

    /**
     * Replace and skip map to the positive and negative buttons. The neutral button has a null
     * listener, so choosing it only closes the dialog and neither callback runs.
     */
    fun showPhotoLimitDialog(onReplacePhotos: () -> Unit, onSkipPhotos: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.copy_diet_diary_photo_limit_dialog_title)
            .setMessage(R.string.copy_diet_diary_photo_limit_dialog_msg)
            .setPositiveButton(R.string.copy_diet_diary_photo_limit_dialog_act1) { _, _ ->
                onReplacePhotos()
            }
            .setNegativeButton(R.string.copy_diet_diary_photo_limit_dialog_act2) { _, _ ->
                onSkipPhotos()
            }
            .setNeutralButton(R.string.copy_diet_diary_photo_limit_dialog_act3, null)
            .show()
    }

    fun showConfirmDialog(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.copy_diet_diary_photo_limit_dialog_title)
            .setMessage(R.string.copy_diet_diary_photo_limit_dialog_msg)
            .setPositiveButton(R.string.dialog_button_yes, object : DialogClickListener() {
                override fun onDialogClick(dialog: DialogInterface, which: Int) {
                    onPositiveClicked()
                }
            })
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

}
