package app.me.api

import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * Every /me request is JSON with method code 1 unless overridden.
 */
internal abstract class MeApi<T : Any> : H2Api<MeApi<T>, T>() {

    override val contentType: ContentType
        get() = ContentType.JSON

    override val httpMethod: Int
        get() = 1

    override val apiUrl: String
        get() = "$baseUrl/me"

}
