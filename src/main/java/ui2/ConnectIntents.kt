/*
 * Builds result Intents for a connect flow and decodes them again. The factory methods write
 * extras under private keys, and handleResult reads back the same keys, so both sides must go
 * through this class. RESULT_OK leads to onSuccess, RESULT_CANCELED leads to onConnectFailed, and
 * any other result code is ignored.
 */
package ui2

import android.app.Activity
import android.content.Intent
import app.cgm.ConnectType

@Suppress("MemberVisibilityCanBePrivate")
class ConnectIntents {
    companion object {
        private const val EXTRA_CONNECT_TYPE = "extra_connect_type"
        private const val EXTRA_IS_SHOW_REPLACE_ALERT = "extra_is_show_replace_alert"
        private const val EXTRA_IS_SHOW_DENIED = "extra_is_show_denied"
    }

    fun newDeniedIntent(): Intent {
        return Intent().apply {
            putExtra(EXTRA_IS_SHOW_DENIED, true)
        }
    }

    fun newConnectIntent(connectType: ConnectType, isReplaceAccount: Boolean): Intent {
        return Intent().apply {
            putExtra(EXTRA_CONNECT_TYPE, connectType.value)
            putExtra(EXTRA_IS_SHOW_REPLACE_ALERT, isReplaceAccount)
        }
    }

    fun handleResult(
        resultCode: Int,
        data: Intent?,
        onSuccess: (ConnectType, Boolean, Boolean) -> Unit,
        onConnectFailed: ((Boolean) -> Unit)? = null
    ) {
        if (Activity.RESULT_OK == resultCode) {
            // When data is null, the safe call passes a null string to findByValue.
            val connectType = ConnectType.findByValue(data?.getStringExtra(EXTRA_CONNECT_TYPE))
            when {
                // With no data, or no replace extra, onSuccess gets (type, true, false). Otherwise
                // it gets (type, false, storedFlag). For example, a newConnectIntent result with
                // isReplaceAccount = true gives (type, false, true).
                data == null || !data.hasExtra(EXTRA_IS_SHOW_REPLACE_ALERT) -> onSuccess(connectType, true, false)
                else -> onSuccess(connectType, false, data.getBooleanExtra(EXTRA_IS_SHOW_REPLACE_ALERT, false))
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // A null intent or a missing extra both give false.
            val isSHowDenied = data?.getBooleanExtra(EXTRA_IS_SHOW_DENIED, false) ?: false
            onConnectFailed?.invoke(isSHowDenied)
        }
    }
}
