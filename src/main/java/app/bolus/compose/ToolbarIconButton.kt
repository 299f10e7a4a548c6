/*
 * Wraps a click handler in a row-scoped composable settings button: Content draws a 28 dp gear
 * icon tinted with the theme's onBackground color, and each tap calls onClick.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme

private class ToolbarIconButton(
    private val onClick: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        IconButton(onClick = onClick) {
            // The fixed contentDescription is the label accessibility services announce for this
            // button.
            Icon(
                Icons.Default.Settings,
                contentDescription = "Settings",
                modifier = Modifier.size(28.dp),
                tint = H2Theme.getColor().onBackground,
            )
        }
    }
}
