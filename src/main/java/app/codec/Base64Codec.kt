/*
 * Encodes and decodes URL-safe Base64 through the platform Base64 class, taking either bytes or a
 * string as encoded input.
 */
package app.codec

import android.util.Base64

class Base64Codec : ByteCodec {
    override fun decodeFromBytes(input: ByteArray): ByteArray {
        return android.util.Base64.decode(input, Base64.URL_SAFE)
    }

    override fun decode(input: String): ByteArray {
        return android.util.Base64.decode(input, Base64.URL_SAFE)
    }

    override fun encode(input: ByteArray): String {
        // Without NO_WRAP or NO_PADDING, the output keeps `=` padding and line breaks.
        return android.util.Base64.encodeToString(input, Base64.URL_SAFE)
    }
}
