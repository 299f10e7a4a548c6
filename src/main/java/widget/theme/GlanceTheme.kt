/*
 * Wraps glance content in composition locals for colors, typography and spacing. The dark flag
 * picks the color set, and default spacing is remembered from the current glance Context and a
 * Density built from it.
 */
package widget.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Density
import androidx.glance.LocalContext
import app.common.AppTheme
import app.common.AppTheme as CommonTheme
import app.glance.theme.GlanceColorDefaults
import app.common.AppSpacing
import app.ui.spacing.AppSpacingLocals
import app.common.AppTypography
import ui.typography.ColorsLocal

@SuppressLint("LocalContextConfigurationRead")
@Composable
fun GlanceTheme(
    dark: Boolean = false,
    typography: AppTypography = CommonTheme.typography,
    spacing: AppSpacing = AppTheme.rememberAppSpacing(
        LocalContext.current,
        Density(LocalContext.current)
    ),
    content: @Composable () -> Unit
) {
    // dark true selects GlanceColorDefaults.colors, false selects defaultColors.
    val glanceColors = if (dark) GlanceColorDefaults.colors else GlanceColorDefaults.defaultColors
    // Content reads these values back through ThemeValues.
    CompositionLocalProvider(
        GlanceColorDefaults.localColors provides glanceColors,
        ColorsLocal.localTypography provides typography,
        AppSpacingLocals.localSpacing provides spacing,
        content = content
    )
}
