/*
 * Defines the rows of a consent list as a sealed hierarchy, so a `when` can cover the agree-all
 * row and each per-category row.
 */
package app.consent3

import androidx.annotation.StringRes
import app.auth3.Consent

sealed class BaseConsentItem(
    open val itemType: Int,
    private var isAgreed: Boolean
) {
    // Item type 1 marks the "agree to all" row.
    data class AgreeAllConsentItem(var isAgreed: Boolean) : BaseConsentItem(1, isAgreed)

    /**
     * One row per consent category; data-class equality compares every constructor field, private
     * ones included.
     */
    data class ConsentItem(
        override val itemType: Int,
        var isAgreed: Boolean,
        val category: String,
        @param:StringRes val webTitleResId: Int,
        @param:StringRes val titleResId: Int,
        @param:StringRes private val aboutTitleResId: Int,
        val url: String,
        private val isRequired: Boolean
    ) : BaseConsentItem(itemType, isAgreed) {

        /**
         * Copies all fields from a Consent; only the item type comes from the caller.
         */
        constructor(itemType: Int, data: Consent) : this(
            itemType,
            data.isAgreed,
            data.category,
            data.webTitleResId,
            data.titleResId,
            data.aboutTitleResId,
            data.url,
            data.isRequired
        )

    }

}
