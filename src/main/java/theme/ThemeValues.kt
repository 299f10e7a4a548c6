package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.common.AppTheme as Values

/**
 * The app theme's values ([app.common.AppTheme]) read through functions, as the CGM comparison
 * promotion reads them; "highlight" is the theme's accent.
 */
object ThemeValues {
    val color = Colors
    val spacing = Spacing
    val typography = Typography

    object Colors {
        fun surface(): Color = Values.color.surface
        fun surfaceVariant(): Color = Values.color.surfaceVariant
        fun highlight(): Color = Values.color.accent
        fun textPrimary(): Color = Values.color.textPrimary
        fun textSecondary(): Color = Values.color.textSecondary
        fun textTertiary(): Color = Values.color.textTertiary
    }

    object Spacing {
        fun contentPadding(): Dp = Values.spacing.contentPadding
        fun verticalPadding(): Dp = Values.spacing.verticalPadding
        fun sectionGap(): Dp = Values.spacing.sectionGap
        fun itemGap(): Dp = Values.spacing.itemGap
    }

    object Typography {
        fun title(): TextStyle = Values.typography.title
        fun body(): TextStyle = Values.typography.body
        fun heading(): TextStyle = Values.typography.heading
    }
}
