package palette

import androidx.compose.ui.graphics.Color
import app.theme.color.H2Palette

/** The app's palette ([H2Palette]) read through functions, as the CGM comparison promotion reads it. */
object ColorPalette {
    fun colorSwatchN0(): Color = H2Palette.colorSwatchN0
    fun cgmComparisonPrimary(): Color = H2Palette.cgmComparisonPrimary
}
