package glucose

import androidx.annotation.ColorRes
import colorscheme.ColorScheme

/**
 * Where a glucose value falls against the user's target range: below it (Low), inside it
 * (Normal), above it (High), or no value to judge (None).
 */
enum class GlucoseLevel {
    None,
    Low,
    Normal,
    High;

    /** The colour [scheme] gives this level. */
    @ColorRes
    fun colorRes(scheme: ColorScheme): Int = when (this) {
        None -> scheme.getNoneColorRes()
        Low -> scheme.getLowColorRes()
        Normal -> scheme.getNormalColorRes()
        High -> scheme.getHighColorRes()
    }
}
