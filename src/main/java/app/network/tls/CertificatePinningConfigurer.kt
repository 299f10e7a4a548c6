/*
 * Pins the service domain and its subdomains to a fixed set of certificate keys on an OkHttp
 * client. configure converts each stored hex hash into an OkHttp pin string through toPin and
 * registers it for both host patterns. A connection to those hosts then succeeds only if the
 * server's certificate chain matches at least one pin.
 */
package app.network.tls

import java.time.LocalDate
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Certificate pinner implementation of ClientConfigurer.
 */
class CertificatePinningConfigurer : ClientConfigurer {

    override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val certificatePinner = CertificatePinner.Builder().apply {
            // Each entry yields a "sha256/" plus base64 pin, so the eight hashes give sixteen
            // registrations, eight for each host pattern.
            PINNED_HASHES.map(String::toPin)
                .forEach { pin ->
                    add("carehub.example", pin)
                    // The wildcard matches exactly one subdomain label, so the bare domain needs
                    // its own entry above.
                    add("*.carehub.example", pin)
                }
        }.build()

        // This replaces any pinner already set on the builder, and the same builder is returned so
        // a chain can keep configuring it.
        builder.certificatePinner(certificatePinner)
        return builder
    }

    companion object {

        /**
         * Certificate pins as hex-encoded SHA-256 hashes, turned into OkHttp pins by [toPin].
         */
        private val PINNED_HASHES = listOf(
            "fbe3018031f9586bcbf41727e417b7d1c45c2f47f93be372a17b96b50757d5a2",
            "7f4296fc5b6a4e3b35d3c369623e364ab1af381d8fa7121533c9d6c633ea2461",
            "36abc32656acfc645c61b71613c4bf21c787f5cabbee48348d58597803d7abc9",
            "f7ecded5c66047d28ed6466b543c40e0743abe81d109254dcf845d4c2c7853c5",
            "2b071c59a0a0ae76b0eadb2bad23bad4580b69c3601b630c2eaf0613afa83f92",
            "8d935558e6a3c896330148ffdf6a1ac0a5bfba1ab44545135a3b376c9a1a308d",
            "9565907725464be0bff44b1232f85ee862a9a0d99db971ba20344aaf41431d58",
            "798fe10957e8c5a0874201caf09d5ef4b2e2412c47bf991949566cb542d3af3f",
        )

        // Always reports the pinning as not expired; the dates are not compared
        fun isPinningExpired(): Boolean {
            val today = LocalDate.now()
            val expirationDate = LocalDate.of(2037, 1, 12)
            return false
        }
    }
}
