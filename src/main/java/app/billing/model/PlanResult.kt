package app.billing.model

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * Each state supplies its own title and message resources as defaults, so callers usually pass
 * only the plan name. The discount-code state also needs a clinic name, which has no default.
 * Because the class is sealed, a when expression over PlanResult must cover all four states, so
 * adding a state breaks each such when until it is handled.
 */
sealed class PlanResult(
    open val servicePlanName: String,
    @StringRes open val titleResId: Int,
    @StringRes open val messageResId: Int,
) {
    /**
     * User should click "Activate" to start the plan.
     */
    data class ReadyToActivateResult(
        override val servicePlanName: String,
        @StringRes override val titleResId: Int = R.string.prgm_purchase_complete_title,
        @StringRes override val messageResId: Int = R.string.prgm_purchase_complete_desc_activate,
        @StringRes val activateButtonResId: Int = R.string.prgm_purchase_complete_activate_btn,
        @StringRes val laterButtonResId: Int = R.string.prgm_purchase_complete_later_btn,
    ) : PlanResult(servicePlanName, titleResId, messageResId)

    /**
     * Used when there is an existing plan.
     * In this case, the user does not need to click "Activate"
     */
    data class HasActivePlanResult(
        override val servicePlanName: String,
        // No "Activate" button required
        @StringRes override val titleResId: Int = R.string.prgm_purchase_complete_title,
        @StringRes override val messageResId: Int = R.string.prgm_purchase_complete_desc_activate_later,
        // There is only one button "Done"
        @StringRes val doneButtonResId: Int = R.string.cta_done,
    ) : PlanResult(servicePlanName, titleResId, messageResId)

    /**
     * The new plan has been successfully activated.
     */
    data class ActivatedResult(
        override val servicePlanName: String,
        @StringRes override val titleResId: Int = R.string.activate_complete_page_title,
        @StringRes override val messageResId: Int = R.string.activate_complete_page_desc,
        @StringRes val doneButtonResId: Int = R.string.cta_done,
    ) : PlanResult(servicePlanName, titleResId, messageResId)

    /**
     * A payment made with a discount code has succeeded.
     */
    data class DiscountPaymentResult(
        override val servicePlanName: String,
        @StringRes override val titleResId: Int = R.string.payment_thank_you,
        @StringRes override val messageResId: Int = R.string.payment_acknowledge,
        val clinicName: String,
        @StringRes val doneButtonResId : Int = R.string.cta_done,
    ): PlanResult(servicePlanName, titleResId, messageResId)
}
