/*
 * Billing failures: one general case, or validation naming a message resource.
 */
package app.billing.model

sealed class BillingError {
    data object GeneralError : BillingError()
    data class ValidationError(val messageResName: String) : BillingError()
}
