/*
 * Holds the default drag handle height and width for bottom sheets, marked stable for Compose.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class BottomSheetSpacing(
    val dragHandleHeight: Dp = 6.dp,
    val dragHandleWidth: Dp = 60.dp,
)
