/*
 * Always installs hostname checks, then adds certificate pinning when the server config reports
 * the default server enabled. configure applies both to one builder in list order.
 */
package app.network.tls

import app.lifecycle.ServerConfig
import okhttp3.OkHttpClient

class DebugAwareConfigurerChain : ClientConfigurer {
    private val configurers: List<ClientConfigurer>

    /**
     * The server flag is read once at construction, so toggling it later does not change this
     * instance's list.
     */
    init {
        configurers = buildList {
            add(HostnameVerifierConfigurer())

            // Certificate pinning is added only while the default server is enabled
            val serverConfig = ServerConfig.instance

            if (serverConfig.isDefaultServerEnabled())
                add(CertificatePinningConfigurer())
        }
    }

    override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.apply {
        configurers.forEach { it.configure(this) }
    }
}
