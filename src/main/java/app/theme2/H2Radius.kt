/*
 * Holds corner radius sizes, eight dp by default and ten dp for dashboard cards.
 */
package app.theme2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class H2Radius(
    val defaultRadius: Dp = 8.dp,
    val dashboardCardRadius: Dp = 10.dp,
)
