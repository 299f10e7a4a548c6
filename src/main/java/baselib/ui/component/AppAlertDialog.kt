/*
 * Wraps the Material 3 AlertDialog in app theme colors so callers pass plain strings instead of
 * composable slots. Each optional string that is null leaves its slot null, and that part of the
 * dialog is left out. The confirm button is always present.
 */
package baselib.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.common.AppTheme
import ui.component.button.ActionButton

// Buttons without their own click handler dismiss the dialog.
@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    confirm: String,
    onConfirm: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    dismiss: String? = null,
    onDismiss: (() -> Unit)? = null,
    title: String? = null,
    text: String? = null,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            ActionButton(
                text = confirm,
                onClick = onConfirm ?: onDismissRequest,
            )
        },
        modifier = modifier,
        dismissButton = dismiss?.let {
            {
                // Built only when dismiss is non-null. For example, dismiss = "Cancel" with
                // onDismiss null gives a button that calls onDismissRequest.
                ActionButton(
                    text = dismiss,
                    onClick = onDismiss ?: onDismissRequest,
                )
            }
        },
        title = title?.let {
            {
                Text(text = title)
            }
        },
        text = text?.let {
            {
                // Body text sets its color and style here, while the title only gets
                // titleContentColor and keeps the dialog's default title style.
                Text(
                    text = text,
                    color = AppTheme.color.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        },
        containerColor = AppTheme.color.surface,
        titleContentColor = AppTheme.color.textPrimary,
        textContentColor = AppTheme.color.textPrimary,
    )
}
