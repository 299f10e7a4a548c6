/*
 * Carries the shop for an e-commerce launch and an optional returnTo value.
 */
package app.launch.state

data class ECommerceRequest(
    val shop: String,
    val returnTo: String?,
)
