/*
 * Resolves a shop's return URL by wrapping the shop and optional returnTo in a ReturnUrlRequest
 * and passing it to call, which yields the ApiResult.
 */
package app.shop

import app.common.result.ApiResult
import app.common.result.call
import app.shop.link.ShopRedirectResolver
import app.shop.request.ReturnUrlRequest

class ShopSessionProvider : ShopRedirectResolver {

    override suspend fun resolveReturnUrl(
        shop: String,
        returnTo: String?
    ): ApiResult<String> =
        call(
            ReturnUrlRequest(
                shop = shop,
                returnTo = returnTo
            )
        )
}
