/*
 * Groups the six color roles a widget draws with, each as a ColorProvider. The defaults pair a day
 * color with a night color, but only surface, dataText and actionBg actually change between modes;
 * primaryDark, primary and onPrimary use the same color for both.
 */
package app.glance.theme

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.unit.ColorProvider
import app.theme.color.H2Palette
import app.theme.color.alpha15
import app.theme.color.alpha25

data class GlanceColors(
    val surface: ColorProvider = ColorProvider(
        day = H2Palette.white,
        night = Color(0xFF1C1C1C)
    ),
    val dataText: ColorProvider = ColorProvider(
        day = H2Palette.gray900,
        night = H2Palette.white
    ),
    val actionBg: ColorProvider = ColorProvider(
        day = H2Palette.primary.alpha15,
        night = H2Palette.primary.alpha25
    ),
    val primaryDark: ColorProvider = ColorProvider(
        day = H2Palette.primaryDark,
        night = H2Palette.primaryDark
    ),
    val primary: ColorProvider = ColorProvider(
        day = H2Palette.primary,
        night = H2Palette.primary
    ),
    val onPrimary: ColorProvider = ColorProvider(
        day = H2Palette.white,
        night = H2Palette.white
    )
) {
    /**
     * Overrides the generated data-class text so the printed name reads H2GlanceColor, while
     * listing the same six fields in constructor order.
     */
    override fun toString(): String =
        "H2GlanceColor(surface=$surface, dataText=$dataText, actionBg=$actionBg, primaryDark=$primaryDark, primary=$primary, onPrimary=$onPrimary)"
}
