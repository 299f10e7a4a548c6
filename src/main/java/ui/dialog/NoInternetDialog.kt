/*
 * Shows an alert with a fixed string-resource message and a close label, forwarding dismissal to
 * the caller's onDismissRequest callback.
 */
package ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import baselib.ui.component.AppAlertDialog
import com.evvezo.android.h2syncapp.R

@Composable
fun NoInternetDialog(onDismissRequest: () -> Unit) {
    AppAlertDialog(
        onDismissRequest = onDismissRequest,
        text = stringResource(R.string.general_need_internet_dialog),
        confirm = stringResource(R.string.cta_close)
    )
}
