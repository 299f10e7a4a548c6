/*
 * Holds default dp sizes for food thumbnails and the add Lottie animation, plus the width of the
 * recognition progress bar.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
data class FoodSpacing(
    val thumbnailSize: Dp = 44.dp,
    val addLottieSize: Dp = 58.dp,
    val recognitionProgressBarWidth: Dp = 186.dp,
)
