/*
 * Turns a deep-link action string into a WebIAPInfo. The text after the first "?" is
 * Base64-decoded, read as UTF-8, URL-decoded, and then split into key=value pairs. Ids that are
 * missing or not numeric become -1, and missing strings become "".
 */
package app.appsflyer

import app.codec.Base64Codec
import app.codec.ByteCodec
import app.deeplink.WebIAPInfo
import java.net.URLDecoder

class WebIapInfoParser {

    fun parseWebIapInfo(
        action: String,
        base64Encoder: ByteCodec = Base64Codec()
    ): WebIAPInfo? {
        // When there is no "?", substringAfter returns the whole action, so all of it is decoded;
        // an empty query returns null.
        val content = action.substringAfter("?")
        if (content.isEmpty()) return null

        val decodedBytes = base64Encoder.decode(content)
        val decodedString = String(decodedBytes, Charsets.UTF_8)
        val urlDecoded = URLDecoder.decode(decodedString, "UTF-8")

        // Later duplicate keys overwrite earlier ones, and for "a=b=c" only "b" is kept.
        val data = urlDecoded.split("&")
            .map { it.split("=") }
            .associate { it[0] to it[1] }

        return WebIAPInfo(
            planId = data["plan_id"]?.toLongOrNull() ?: -1L,
            partnerId = data["partner_id"]?.toLongOrNull() ?: -1L,
            androidProductId = data["android_product_id"] ?: "",
            afCurrency = data["af_currency"] ?: "",
            afRevenue = data["af_revenue"] ?: "",
        )
    }

    companion object
}
