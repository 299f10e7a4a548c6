package app.network.tls

import org.junit.Assert.assertEquals
import org.junit.Test

class CertificatePinsTest {

    @Test
    fun hexDigestIsTurnedIntoABase64Pin() {
        // SHA-256 of the empty input, as hex and as the base64 OkHttp pins use
        val hex = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855"

        assertEquals("sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=", " $hex ".toPin())
    }

    @Test
    fun prefixedPinPassesThroughAndOtherPinsGetThePrefix() {
        assertEquals("sha256/abc=", "sha256/abc=".toPin())
        assertEquals("sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=", "47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=".toPin())
    }
}
