package app.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Provides accessor methods for easy access to transparent color variants.
 */

/**
 * Converts a base color to a variant with the specified [alpha] level.
 *
 * @param alpha The desired transparency [AlphaLevel].
 * @return A new color with the modified alpha value.
 */
private fun Color.withAlpha(alpha: AlphaLevel) = copy(alpha = alpha.value)

// Shortcut properties for the alpha levels to make it easier to access
// various transparent colors.
/** ALPHA_60 color modifier. */
val Color.alpha60: Color get() = withAlpha(AlphaLevel.ALPHA_60)

/** ALPHA_80 color modifier. */
val Color.alpha80: Color get() = withAlpha(AlphaLevel.ALPHA_80)

/** ALPHA_50 color modifier. */
val Color.alpha50: Color get() = withAlpha(AlphaLevel.ALPHA_50)

/** ALPHA_40 color modifier. */
val Color.alpha40: Color get() = withAlpha(AlphaLevel.ALPHA_40)

/** ALPHA_38 color modifier. */
val Color.alpha38: Color get() = withAlpha(AlphaLevel.ALPHA_38)

/** ALPHA_35 color modifier. */
val Color.alpha35: Color get() = withAlpha(AlphaLevel.ALPHA_35)

/** ALPHA_30 color modifier. */
val Color.alpha30: Color get() = withAlpha(AlphaLevel.ALPHA_30)

/** ALPHA_20 color modifier. */
val Color.alpha20: Color get() = withAlpha(AlphaLevel.ALPHA_20)

/** ALPHA_15 color modifier. */
val Color.alpha15: Color get() = withAlpha(AlphaLevel.ALPHA_15)

/** ALPHA_10 color modifier. */
val Color.alpha10: Color get() = withAlpha(AlphaLevel.ALPHA_10)

/** ALPHA_25 color modifier. */
val Color.alpha25: Color get() = withAlpha(AlphaLevel.ALPHA_25)

/** ALPHA_70 color modifier. */
val Color.alpha70: Color get() = withAlpha(AlphaLevel.ALPHA_70)

/** ALPHA_0 color modifier. */
val Color.alpha0: Color get() = withAlpha(AlphaLevel.ALPHA_0)

/** ALPHA_5 color modifier. */
val Color.alpha5: Color get() = withAlpha(AlphaLevel.ALPHA_5)
