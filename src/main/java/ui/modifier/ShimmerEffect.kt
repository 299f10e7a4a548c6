package ui.modifier

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.color.H2Palette

/**
 * Loading placeholder: a lighter band sweeps left to right across the shimmer colour, over and over.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset by transition.animateFloat(
        initialValue = -SHIMMER_WIDTH,
        targetValue = 2 * SHIMMER_WIDTH,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000)),
        label = "shimmerOffset"
    )
    background(
        Brush.linearGradient(
            colors = listOf(H2Palette.shimmerLoading, Color.White, H2Palette.shimmerLoading),
            start = Offset(offset, 0f),
            end = Offset(offset + SHIMMER_WIDTH, 0f)
        )
    )
}

private const val SHIMMER_WIDTH = 400f
