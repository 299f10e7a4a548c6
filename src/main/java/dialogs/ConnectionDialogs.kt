/*
 * Builds and shows the alert dialogs for connection events: a connect-failure notice, disconnect
 * confirmations, Health Connect revoke prompts and phone integration prompts. Each method creates
 * a fresh AppAlertDialogBuilder from the stored context. Every method except showConnectFailed
 * wraps the caller's callback in a small DialogClickListener subclass, which invokes it when the
 * positive button is pressed. Negative buttons get null listeners. No method returns a result, so
 * any follow-up work must live in the callback.
 */
package dialogs

import app.dialogs.AppAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

class ConnectionDialogs(private val context: Context) {

    /**
     * Has one acknowledge button with a null listener, so pressing it runs no app code.
     * setCancelable(false) is called here.
     */
    fun showConnectFailed() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.connect_fail_dialog)
            .setPositiveButton(R.string.got_it, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Non-cancelable. The callback runs only on the disconnect button, and keep_connected has no
     * listener.
     */
    fun showDisconnectConfirmation(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.disconnect_dialog_libre)
            .setPositiveButton(R.string.disconnect, DisconnectListener(onPositiveClicked))
            .setNegativeButton(R.string.keep_connected, null)
            .setCancelable(false)
            .show()
    }

    /**
     * There is no setCancelable(false) call here, unlike showConnectFailed and
     * showDisconnectConfirmation. The callback runs only on the open button.
     */
    fun showRevokeFailed(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.health_connect_revoke_failed_message)
            .setPositiveButton(
                R.string.health_connect_open,
                OpenHealthConnectListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.health_connect_revoke_all_no, null)
            .show()
    }

    /**
     * This is the only dialog here with a title. The yes button runs the callback, and the no
     * button has no listener.
     */
    fun showRevokeAllPermissions(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.health_connect_revoke_all_permissions)
            .setMessage(R.string.health_connect_revoke_permissions_confirmation)
            .setPositiveButton(
                R.string.health_connect_revoke_all_yes,
                RevokeAllListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.health_connect_revoke_all_no, null)
            .show()
    }

    /**
     * The yes button runs the callback, and the no button has a null listener. setCancelable is
     * not called.
     */
    fun showPhoneConnectFailed(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.phone_integration_connect_failed_message)
            .setPositiveButton(
                R.string.dialog_button_yes,
                PhoneConnectFailedListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.dialog_button_no, null)
            .show()
    }

    /**
     * Uses the same button layout as showDisconnectConfirmation, but with phone integration text
     * and no setCancelable(false) call.
     */
    fun showPhoneDisconnectConfirmation(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.phone_integration_disconnect_confirmation)
            .setPositiveButton(R.string.disconnect, PhoneDisconnectListener(onPositiveClicked))
            .setNegativeButton(R.string.keep_connected, null)
            .show()
    }

    /**
     * Positive-button listener for showDisconnectConfirmation. Like the other four listeners here,
     * it invokes its non-null callback and ignores the dialog interface and button index.
     */
    class DisconnectListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }

    /**
     * Positive-button listener for showRevokeFailed.
     */
    class OpenHealthConnectListener(private val onPositiveClicked: () -> Unit) :
        DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }

    /**
     * Positive-button listener for showRevokeAllPermissions.
     */
    class RevokeAllListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }

    /**
     * Positive-button listener for showPhoneConnectFailed.
     */
    class PhoneConnectFailedListener(private val onPositiveClicked: () -> Unit) :
        DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }

    /**
     * Positive-button listener for showPhoneDisconnectConfirmation.
     */
    class PhoneDisconnectListener(private val onPositiveClicked: () -> Unit) :
        DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }
}
