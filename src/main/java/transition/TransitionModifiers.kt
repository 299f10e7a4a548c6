/*
 * Gives modifiers that animate once on entry: state starts at the start value, a Unit-keyed
 * LaunchedEffect sets the end value after the first composition, and animateFloatAsState tweens
 * the applied value toward it.
 */
package transition

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.animatedSlideUp(
    initialOffset: Dp,
    duration: Int = 500
): Modifier {
    val offsetY = remember { mutableStateOf(initialOffset) }
    LaunchedEffect(Unit) {
        offsetY.value = 0.dp
    }
    // Animates the dp amount as a plain float; for example, initialOffset 40.dp tweens 40f down to
    // 0f, which is turned back into dp below.
    val animatedOffset = animateFloatAsState(
        targetValue = offsetY.value.value,
        animationSpec = tween(duration),
        label = "slide_up_animation"
    )
    return this.offset(
        y = animatedOffset.value.dp
    )
}

@Composable
fun Modifier.animatedFadeIn(
    duration: Int = 500,
    delay: Int = 0
): Modifier {
    // Saveable state keeps alpha at 1 after recreation, so a restored element shows at once
    // instead of fading in again.
    val alpha = rememberSaveable { mutableStateOf(0f) }
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(delay.toLong())
        alpha.value = 1f
    }
    val animatedAlpha = animateFloatAsState(
        targetValue = alpha.value,
        animationSpec = tween(duration),
        label = "fade_in_animation"
    )
    return this.alpha(animatedAlpha.value)
}
