/*
 * Selectable purchase choices: redeem an invitation code or buy. Each has a string-resource title
 * and a mutable selection flag.
 */
package app.billing.model

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

sealed interface PurchaseOption {
    @get:StringRes
    val titleResId: Int
    val isSelected: Boolean

    data class InvitationCode(
        @StringRes override val titleResId: Int = R.string.purchase_new_plan_page_opt1,
        override var isSelected: Boolean = false,
        var code: String = "",
        var error: BillingError? = null
    ) : PurchaseOption

    data class Purchase(
        @StringRes override val titleResId: Int = R.string.purchase_new_plan_page_opt2,
        override var isSelected: Boolean = false,
    ) : PurchaseOption
}
