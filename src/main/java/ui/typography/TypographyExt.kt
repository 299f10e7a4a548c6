package ui.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Treats the current font size as dp, so the result ignores the system font scale.
@Composable
fun TextStyle.toFixedFontSizeStyle(): TextStyle {
    // At font scale 1.5, size 16 becomes about 10.67 sp, which renders as 16 dp. Line height is
    // reset.
    return this.copy(
        fontSize = with(LocalDensity.current) { fontSize.value.dp.toSp() },
        lineHeight = TextUnit.Unspecified,
    )
}

/** The same style in the semi-bold weight. */
fun TextStyle.semiBold(): TextStyle = copy(fontWeight = FontWeight.SemiBold)
