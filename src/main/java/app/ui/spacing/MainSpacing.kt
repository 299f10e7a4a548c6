/*
 * Holds the size of the notification icon, nested in H2Spacing.main.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class MainSpacing(
    val notificationIconSize: Dp = 16.dp
)
