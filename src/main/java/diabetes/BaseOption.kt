/*
 * Common base for selectable options: a stored value, a display string resource and a checked
 * state.
 */
package diabetes

import androidx.annotation.StringRes

open class BaseOption(
    open val value: String,
    @StringRes open val nameResId: Int,
    open val isChecked: Boolean
)
