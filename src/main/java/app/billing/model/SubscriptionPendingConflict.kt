/*
 * Single shared purchase outcome with no fields, signalling a pending subscription conflict.
 */
package app.billing.model

data object SubscriptionPendingConflict : PurchaseResult
