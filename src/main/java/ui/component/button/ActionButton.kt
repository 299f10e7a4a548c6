package ui.component.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.color.H2Palette

/**
 * A text-only action, as in a dialog's button row: the label in the primary green. buttonTag,
 * when given, becomes the button's test tag; contentAlignment places the label inside a button
 * wider than its text. A button that is not enabled ignores clicks.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonTag: String? = null,
    contentAlignment: TextAlign = TextAlign.Center,
    enabled: Boolean = true,
) {
    TextButton(
        onClick = onClick,
        enabled = enabled,
        modifier = if (buttonTag != null) modifier.testTag(buttonTag) else modifier,
    ) {
        Text(
            text = text,
            color = H2Palette.primary,
            fontSize = 16.sp,
            textAlign = contentAlignment,
            // A label aligned to one side spans the button, so the alignment shows.
            modifier = if (contentAlignment != TextAlign.Center) Modifier.fillMaxWidth() else Modifier,
        )
    }
}
