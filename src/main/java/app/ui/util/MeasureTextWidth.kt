package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp

/**
 * Width of [text] laid out on one line in [style], in dp.
 */
@Composable
fun measureTextWidth(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    val widthPx = textMeasurer.measure(text, style, maxLines = 1).size.width
    return with(LocalDensity.current) { widthPx.toDp() }
}
