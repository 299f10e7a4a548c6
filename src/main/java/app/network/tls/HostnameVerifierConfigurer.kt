package app.network.tls

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient

/**
 * HostnameVerifier implementation of ClientConfigurer.
 *
 * Accepts only the service domain and its subdomains.
 */
class HostnameVerifierConfigurer : ClientConfigurer {

    override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.hostnameVerifier { hostname, session ->
            verifyHost(hostname, session)
        }
        return builder
    }

    /**
     * Both checks must pass. A name like evilcarehub.example ends with the domain text but lacks
     * the dot, so it is refused.
     */
    private fun verifyHost(hostname: String, session: SSLSession): Boolean {
        val allowedHost = when (hostname) {
            "carehub.example" -> true
            else -> hostname.endsWith(".carehub.example")
        }
        // The certificate must also be valid for the host
        return allowedHost && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
