package crypto

import android.util.Base64

/**
 * Encodes a value (access token, device id) for a link's query parameters: URL-safe Base64 of its
 * UTF-8 bytes, without padding or line breaks, so it can stand in a query string as is.
 */
class ParamCipher {

    fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
}
