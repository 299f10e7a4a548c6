/*
 * Holds the 52.dp circle size, nested in H2Spacing.targetRange.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class TargetRangeSpacing(
    val circle: Dp = 52.dp
)
