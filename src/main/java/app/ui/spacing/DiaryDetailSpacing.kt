/*
 * Holds default dp sizes for the diary detail icons, photo, food image and icon touch area. It
 * also caps the widths of the serving button and fiber badge, and is marked stable for Compose.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class DiaryDetailSpacing(
    val titleIconSize: Dp = 16.dp,
    val closeIconSize: Dp = 24.dp,
    val photoSize: Dp = 60.dp,
    val foodImageSize: Dp = 48.dp,
    val servingButtonMaxWidth: Dp = 112.dp,
    val fiberBadgeMaxWidth: Dp = 28.dp,
    val infoIconSize: Dp = 18.dp,
    val iconTouchArea: Dp = 36.dp,
)
