/*
 * Base for requests to the /me endpoint, sending JSON with HTTP method code 1 to a URL built from
 * baseUrl.
 */
package app.me.api

import com.h2.core.network.base.H2Api
import http.ContentType

internal abstract class MeApi<T : Any> : H2Api<MeApi<T>, T>() {

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 1

    override fun getApiUrl(): String = "$baseUrl/me"

}
