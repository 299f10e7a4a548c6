package servicekey

import android.util.Base64

/**
 * Turns the service key the server sends into the prefix the account keeps for later requests.
 */
object ServiceKeyEncoder {

    fun encode(serviceKey: String): String =
        Base64.encodeToString(serviceKey.toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.URL_SAFE)
}
