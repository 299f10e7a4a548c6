package app.common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.theme.color.AppColors
import app.theme.color.LocalAppColors
import app.theme.radius.AppRadius
import app.theme.radius.LocalAppRadius
import app.ui.spacing.AppSpacing
import app.ui.spacing.LocalAppSpacing
import ui.typography.LocalAppTypography
import ui.typography.AppTypography
import com.evvezo.android.h2syncapp.R

/**
 * Defaults come from AppTheme. The values are published through composition locals, so descendants
 * reading those locals see whatever was passed here.
 */
@Composable
internal fun Theme(
    typography: AppTypography = AppTheme.typography,
    colors: AppColors = AppTheme.color,
    spacing: AppSpacing = rememberAppSpacing(),
    radius: AppRadius = AppTheme.radius,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalAppTypography provides typography,
        LocalAppColors provides colors,
        LocalAppSpacing provides spacing,
        LocalAppRadius provides radius,
    ) {
        content()
    }
}

@Composable
fun rememberAppSpacing(
    context: Context = LocalContext.current,
    density: Density = LocalDensity.current
): AppSpacing {
    // Remember has no keys, so the spacing is built once while this call stays in composition. A
    // later change of context or density is not picked up.
    return remember {
        // getDimension returns pixels already scaled by the display density, and toDp divides that
        // back out. For example, a 16dp dimen at density 2 reads as 32px and becomes 16.dp.
        with(density) {
            AppSpacing(
                halfDp = context.resources.getDimension(R.dimen.half_dp).toDp(),
                oneDp = context.resources.getDimension(R.dimen.one_dp).toDp(),
                xxsmall = context.resources.getDimension(R.dimen.xxsmall).toDp(),
                xsmall = context.resources.getDimension(R.dimen.xsmall).toDp(),
                smallNormal = context.resources.getDimension(R.dimen.small_normal).toDp(),
                small = context.resources.getDimension(R.dimen.small).toDp(),
                mediumNormal = context.resources.getDimension(R.dimen.medium_normal).toDp(),
                normal = context.resources.getDimension(R.dimen.normal).toDp(),
                normalLarge = context.resources.getDimension(R.dimen.normal_large).toDp(),
                medium = context.resources.getDimension(R.dimen.medium).toDp(),
                mediumLarge = context.resources.getDimension(R.dimen.medium_large).toDp(),
                large = context.resources.getDimension(R.dimen.large).toDp(),
                xlarge = context.resources.getDimension(R.dimen.xlarge).toDp(),
                xxlarge = context.resources.getDimension(R.dimen.xxlarge).toDp(),
                xxxlarge = context.resources.getDimension(R.dimen.xxxlarge).toDp()
            )
        }
    }
}
