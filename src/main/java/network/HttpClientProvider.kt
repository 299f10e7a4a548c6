/*
 * A contract for getting a Logger from a Context and an OkHttpClient from a ClientConfigurer.
 */
package network

import android.content.Context
import app.network.tls.ClientConfigurer
import logging.Logger
import okhttp3.OkHttpClient

/**
 * Contract for providing HTTP client configuration
 */
interface HttpClientProvider {
    fun createSettings(context: Context): Logger
    fun createOkHttpClient(configurator: ClientConfigurer): OkHttpClient
}
