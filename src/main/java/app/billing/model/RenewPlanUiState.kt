/*
 * Holds the renew-plan screen state: two purchase options and a loading flag.
 */
package app.billing.model

data class RenewPlanUiState(
    val invitationCodeOption: PurchaseOption.InvitationCode = PurchaseOption.InvitationCode(),
    val purchaseOption: PurchaseOption.Purchase = PurchaseOption.Purchase(),
    val isLoading: Boolean = false,
) {
    /**
     * The invitation code wins if both options are selected; null when neither is.
     */
    val selectedOption: PurchaseOption?
        get() = if (invitationCodeOption.isSelected) invitationCodeOption
        else if (purchaseOption.isSelected) purchaseOption
        else null

}
