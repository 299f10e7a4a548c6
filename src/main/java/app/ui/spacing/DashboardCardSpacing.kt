/*
 * Holds default dp sizes for a dashboard card's icon and arrow icon, marked stable for Compose.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class DashboardCardSpacing(
    val iconSize: Dp = 40.dp,
    val arrowIconSize: Dp = 24.dp,
)
