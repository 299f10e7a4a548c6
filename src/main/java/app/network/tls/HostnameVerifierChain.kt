/*
 * Restricts connections to the service domain and its subdomains through hostname verification
 * alone.
 */
package app.network.tls

import okhttp3.OkHttpClient

/**
 * Configurer that only uses HostnameVerifierConfigurer, without certificate pinning.
 */
class HostnameVerifierChain : ClientConfigurer {
    /**
     * With a single element in the list, configure behaves exactly like calling
     * HostnameVerifierConfigurer directly.
     */
    private val configurers: List<HostnameVerifierConfigurer> = listOf(HostnameVerifierConfigurer())

    override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.apply {
        configurers.forEach { it.configure(this) }
    }
}
