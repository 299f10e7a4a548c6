package app.ui.spacing

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.common.AppSpacing
import app.common.AppTheme

/** The spacing scale that a theme provides to its content (the app theme's scale when none is provided). */
object AppSpacingLocals {
    val localSpacing: ProvidableCompositionLocal<AppSpacing> = staticCompositionLocalOf { AppTheme.spacing }
}
