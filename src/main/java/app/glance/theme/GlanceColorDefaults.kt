/*
 * Holds two widget palettes. The default is the day/night set built by GlanceColors, and the
 * composition local supplies it unless a caller provides another. The second is a fixed set built
 * from single colors.
 */
package app.glance.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider
import app.theme.color.H2Palette
import app.theme.color.alpha25

/** The widget palettes and the local that carries the one in use. */
object GlanceColorDefaults {
val defaultColors = GlanceColors()

val localColors = compositionLocalOf {
    defaultColors
}

/**
 * Each slot here is one fixed color, so this palette looks the same in day and night mode; the
 * arguments follow the GlanceColors constructor order.
 */
@SuppressLint("RestrictedApi")
val colors = GlanceColors(
    ColorProvider(Color(0xFF1C1C1C)),
    ColorProvider(H2Palette.white),
    ColorProvider(H2Palette.primary.alpha25),
    ColorProvider(H2Palette.primaryDark),
    ColorProvider(H2Palette.primary),
    ColorProvider(H2Palette.white)
)
}
