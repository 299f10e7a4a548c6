/*
 * Describes one benefit with its type, text resource and limit flag.
 */
package premium.model2

import androidx.annotation.StringRes

data class BenefitItem(
    val type: String,
    @StringRes val benefitResId: Int,
    val isLimit: Boolean
)
