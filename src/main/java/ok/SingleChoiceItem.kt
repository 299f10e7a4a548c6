/*
 * Pairs a string resource id with a text colour, which defaults to NORMAL.
 */
package ok

import androidx.annotation.StringRes

data class SingleChoiceItem(
    @StringRes val textResId : Int,
    val textColor: TextColor = TextColor.NORMAL
)
