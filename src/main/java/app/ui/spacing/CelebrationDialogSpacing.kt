/*
 * Holds a single default dialog width of 220 dp as a copyable value.
 */
package app.ui.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CelebrationDialogSpacing(
    val dialogWidth: Dp = 220.dp,
)
