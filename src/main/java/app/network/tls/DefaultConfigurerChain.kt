/*
 * Applies certificate pinning and then hostname checks to every builder it configures.
 */
package app.network.tls

import okhttp3.OkHttpClient

class DefaultConfigurerChain : ClientConfigurer {
    private val configurers: List<ClientConfigurer> = listOf(
        CertificatePinningConfigurer(),
        HostnameVerifierConfigurer()
    )

    /**
     * Each configurer mutates the same builder, which apply then returns.
     */
    override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.apply {
        // Apply all handlers to the builder
        configurers.forEach { it.configure(this) }
    }
}
