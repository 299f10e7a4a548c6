/*
 * Carries plan and partner ids with three required strings, all read-only and compared by value.
 */
package app.deeplink

data class WebIAPInfo(
    val planId: Long,
    val partnerId: Long,
    val androidProductId: String,
    val afCurrency: String,
    val afRevenue: String,
)
