/*
 * Suspending contract that maps a shop and an optional return target to a URL result.
 */
package app.shop.link

import app.common.result.ApiResult

interface ShopRedirectResolver {
    suspend fun resolveReturnUrl(shop: String, returnTo: String?): ApiResult<String>
}
