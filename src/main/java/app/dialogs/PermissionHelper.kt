package app.dialogs

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

/**
 * The permission and setting messages the screens show: a short toast, the plain messages about
 * permissions and goals, and the questions that turn a setting on or off.
 */
object PermissionHelper {

    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Tells why the permission is needed; OK only dismisses. */
    @JvmStatic
    fun showPermissionRationale(context: Context) = showNotice(context, R.string.permission_helper_rationale)

    /** Asks the user to allow the permission in the phone's settings; OK only dismisses. */
    @JvmStatic
    fun requestPermissions(context: Context) = showNotice(context, R.string.permission_helper_request)

    @JvmStatic
    fun dismissGoals(context: Context) = showNotice(context, R.string.permission_helper_goals_hidden)

    /** The message with a Close button that runs [listener]; not cancelable. */
    @JvmStatic
    fun show(context: Context, message: String, listener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.close, listener)
            .setCancelable(false)
            .show()
    }

    @JvmStatic
    fun showSettingInfo(context: Context) = showNotice(context, R.string.permission_helper_setting_info)

    /** Asks before the setting is turned on: Yes runs [confirmListener], Cancel [cancelListener]. */
    @JvmStatic
    fun showEnableSetting(
        context: Context,
        confirmListener: DialogClickListener,
        cancelListener: DialogClickListener,
    ) = showConfirm(context, R.string.permission_helper_enable_setting, confirmListener, cancelListener)

    /** Asks before the setting is turned off: Yes runs [confirmListener], Cancel [cancelListener]. */
    @JvmStatic
    fun showDisableSetting(
        context: Context,
        confirmListener: DialogClickListener,
        cancelListener: DialogClickListener,
    ) = showConfirm(context, R.string.permission_helper_disable_setting, confirmListener, cancelListener)

    /** The message with Yes and Cancel; not cancelable. */
    private fun showConfirm(
        context: Context,
        @StringRes messageResId: Int,
        confirmListener: DialogClickListener,
        cancelListener: DialogClickListener,
    ) {
        AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.yes, confirmListener)
            .setNegativeButton(R.string.cta_cancel, cancelListener)
            .setCancelable(false)
            .show()
    }

    /** The message with an OK button that only dismisses. */
    private fun showNotice(context: Context, @StringRes messageResId: Int) {
        AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
