/*
 * Shows a modal spinner with an optional centered message on a themed, rounded surface. Back
 * presses and outside taps do not dismiss it, so it stays on screen until the caller stops
 * composing it.
 */
package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.AppTheme as H2Theme

@Composable
fun ProgressDialog(message: String = "", onDismissRequest: () -> Unit = {}) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // Modifier order matters here: background comes before sizeIn and padding, so the colored
        // shape covers the padded area, and the width is capped at maxDialogWidth with the padding
        // applied inside that cap.
        Column(
            modifier = Modifier
                .background(
                    color = H2Theme.colors.surface,
                    shape = RoundedCornerShape(H2Theme.radius.medium)
                )
                .sizeIn(maxWidth = H2Theme.spacing.maxDialogWidth)
                .padding(
                    horizontal = H2Theme.spacing.large,
                    vertical = H2Theme.spacing.medium
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = H2Theme.colors.onSurface)
            // The spacer is added even when no message follows, leaving a gap below the spinner.
            Spacer(Modifier.height(H2Theme.spacing.medium))
            // isNotBlank skips the Text for the default empty string and for whitespace-only
            // messages.
            if (message.isNotBlank()) {
                Text(
                    text = message,
                    color = H2Theme.colors.onSurface,
                    style = H2Theme.typography.body,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
