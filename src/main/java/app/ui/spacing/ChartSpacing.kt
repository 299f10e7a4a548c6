/*
 * Holds default dp sizes for chart icons and the tap hint icon, marked stable for Compose.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class ChartSpacing(
    val iconSize: Dp = 48.dp,
    val tapHintIconSize: Dp = 34.dp,
)
