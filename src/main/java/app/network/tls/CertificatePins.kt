/*
 * Turns pin text into OkHttp's "sha256/" form: strings of exactly 64 hex digits are re-encoded as
 * base64, prefixed strings pass through unchanged, and anything else is assumed to be base64
 * already.
 */
package app.network.tls

import androidx.annotation.VisibleForTesting
import okio.ByteString.Companion.decodeHex

/**
 * This does no hashing: it reads the hex as raw bytes, base64-encodes them, and throws on input
 * that is not hex.
 */
@VisibleForTesting
internal fun String.sha256Hash() = decodeHex().base64()

@VisibleForTesting
internal fun String.toPin(): String {
    // Trimming first lets values copied with stray whitespace still pass the prefix and regex
    // checks.
    val pin = trim()
    val invalidHexFormat = "^[0-9a-fA-F]{64}$".toRegex()

    return when {
        pin.startsWith("sha256/") -> pin
        pin.matches(invalidHexFormat) -> "sha256/${pin.sha256Hash()}"
        else -> "sha256/$pin"
    }
}
