/*
 * Gives glance composables read access to the colors, spacing and typography that GlanceTheme
 * provides through composition locals.
 */
package widget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.glance.theme.GlanceColorDefaults
import app.glance.theme.GlanceColors
import app.common.AppSpacing
import app.ui.spacing.AppSpacingLocals
import app.common.AppTypography
import ui.typography.ColorsLocal

/**
 * Getters are ReadOnlyComposable because they only read locals and emit nothing.
 */
object ThemeValues {

    val color: GlanceColors
        @Composable
        @ReadOnlyComposable
        get() = GlanceColorDefaults.localColors.current

    val spacing: AppSpacing
        @Composable
        @ReadOnlyComposable
        get() = AppSpacingLocals.localSpacing.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = ColorsLocal.localTypography.current

}
