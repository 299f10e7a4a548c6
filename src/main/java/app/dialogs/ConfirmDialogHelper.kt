package app.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.datepicker.DatePickerDialogFragment
import app.prescription.PrescriptionDialogFragment
import com.evvezo.android.h2syncapp.R
import java.util.Date

/**
 * The prescription screens' dialogs: the reminder with its photo, the delete confirmation, the
 * date picker and the plain messages.
 */
object ConfirmDialogHelper {

    /** The reminder dialog with the text, the photo (none when null) and the screen it is logged as. */
    fun showConfirmDialog(
        supportFragmentManager: FragmentManager,
        title: String,
        imageUrl: String?,
        eventName: String,
    ) {
        PrescriptionDialogFragment.newInstance(title, imageUrl, eventName)
            .show(supportFragmentManager, eventName)
    }

    /** Asks before a prescription is deleted; the listener runs only on Yes. */
    fun showConfirmDialog(context: Context, confirmListener: DialogInterface.OnClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.prescription_delete_confirmation)
            .setPositiveButton(R.string.yes, confirmListener)
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /** A date-only picker starting at [date]; the chosen date keeps its time of day. */
    fun showDatePicker(fragmentManager: FragmentManager, date: Date, onDateChosen: (Date) -> Unit) {
        DatePickerDialogFragment.DatePickerBuilder()
            .setDefaultDate(date)
            .build(object : DatePickerDialogFragment.DatePickerListener {
                override fun onDateSet(date: Date) = onDateChosen(date)
            })
            .show(fragmentManager, "DatePickerDialogFragment")
    }

    fun showMessage(context: Context, message: String, okListener: DialogInterface.OnClickListener? = null) {
        AppAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok, okListener)
            .setCancelable(false)
            .show()
    }

    fun showMessageRes(context: Context, @StringRes messageResId: Int, okListener: DialogInterface.OnClickListener? = null) {
        showMessage(context, context.getString(messageResId), okListener)
    }

    fun showNeedStartDate(context: Context) {
        showMessageRes(context, R.string.prescription_need_start_date)
    }

    fun showNotFound(context: Context) {
        showMessageRes(context, R.string.prescription_not_found)
    }

    /** Asks whether the medicines of the prescription are updated as well. */
    fun showUpdateDialog(
        context: Context,
        updateListener: DialogInterface.OnClickListener,
        keepListener: DialogInterface.OnClickListener,
    ) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.prescription_update_medicines)
            .setPositiveButton(R.string.yes, updateListener)
            .setNegativeButton(R.string.no, keepListener)
            .setCancelable(false)
            .show()
    }
}
