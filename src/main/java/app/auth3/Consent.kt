/*
 * Describes one consent item shown to the user, with string resources for its titles.
 */
package app.auth3

import androidx.annotation.StringRes

/**
 * isAgreed is a var, so the agreement state changes in place.
 */
data class Consent(
        val category: String = "",
        @StringRes val webTitleResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val aboutTitleResId: Int,
        val url: String = "",
        val isRequired: Boolean,
        var isAgreed: Boolean = false
)
