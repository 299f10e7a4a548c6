/*
 * Supplies a logger that does nothing and an OkHttp client whose settings come entirely from the
 * given ClientConfigurer.
 */
package network

import android.content.Context
import app.network.tls.ClientConfigurer
import logging.Logger
import logging.NoOpLogger
import okhttp3.OkHttpClient

/**
 * Default HTTP client provider
 */
class DefaultHttpClientProvider : HttpClientProvider {
    /**
     * context is ignored; a NoOpLogger is returned whatever is passed.
     */
    override fun createSettings(context: Context): Logger {
        return NoOpLogger()
    }

    override fun createOkHttpClient(configurator: ClientConfigurer): OkHttpClient {
        // Every call starts from a new builder, so each returned client is separate and carries
        // only what configure set.
        return OkHttpClient.Builder().apply {
            configurator.configure(this)
        }.build()
    }
}
