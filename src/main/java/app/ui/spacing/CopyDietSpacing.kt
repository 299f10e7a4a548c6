/*
 * Holds default dp sizes for the empty icon, photos and the loading indicator.
 */
package app.ui.spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CopyDietSpacing(
    val emptyIconSize: Dp = 180.dp,
    val photoSize: Dp = 60.dp,
    val loadingSize: Dp = 48.dp,
)
