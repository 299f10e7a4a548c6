/*
 * Holds default dp sizes for step circles, arrow, tips and general icons, and the table head and
 * tail. It is marked stable for Compose.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class CGMSpacing(
    val stepCircleSize: Dp = 18.dp,
    val arrowIconSize: Dp = 24.dp,
    val tipsIconSize: Dp = 20.dp,
    val iconSize: Dp = 16.dp,
    val tableHead: Dp = 90.dp,
    val tableTail: Dp = 44.dp,
)
