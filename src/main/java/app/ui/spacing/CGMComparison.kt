/*
 * Holds default dp sizes for the comparison list head icon, its line height and the chart.
 */
package app.ui.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CGMComparison(
    val comparisonListHeadIcon: Dp = 20.dp,
    val comparisonListHeadLineHeight: Dp = 5.dp,
    val chartHeight: Dp = 180.dp,
)
