/*
 * Holds toast sizes: a 240.dp width and a 64.dp icon.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class ToastSpacing(
    val toastWidth: Dp = 240.dp,
    val iconSize: Dp = 64.dp
)
