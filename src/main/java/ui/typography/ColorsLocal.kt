package ui.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.common.AppTheme
import app.common.AppTypography

/** The text styles that a theme provides to its content (the app theme's styles when none are provided). */
object ColorsLocal {
    val localTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTheme.typography }
}
