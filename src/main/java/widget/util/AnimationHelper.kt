package widget.util

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Glance text takes a font size, not the app's Compose text styles: this gives a style's size.
 */
object AnimationHelper {
    fun fontSize(style: TextStyle): TextUnit = style.fontSize
}
