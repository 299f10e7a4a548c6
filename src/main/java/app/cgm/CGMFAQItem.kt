/*
 * Holds one FAQ entry's title, description resource ids and its reasons.
 */
package app.cgm

import androidx.annotation.StringRes

data class CGMFAQItem(
        @StringRes val titleResId: Int = 0,
        @StringRes val descriptionResId: Int = 0,
        val reasons: List<CGMFAQReason> = emptyList()
) {
    fun hasReasons() = reasons.isNotEmpty()
}
