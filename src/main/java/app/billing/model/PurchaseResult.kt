/*
 * Root of the purchase outcomes; Success holds no data.
 */
package app.billing.model

sealed interface PurchaseResult {
    data object Success : PurchaseResult
}
