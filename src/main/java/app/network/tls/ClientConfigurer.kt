/*
 * One-step adjustment of an OkHttp builder, returned for chaining; a lambda can implement it.
 */
package app.network.tls

import okhttp3.OkHttpClient

fun interface ClientConfigurer {
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder
}
