package app.common.result

import com.h2.core.network.base.H2Api
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Returns a new instance of the [ApiResult] class.
 *
 * All exceptions are wrapped into the [ApiResult.Error] instance.
 * Returns [ApiResult.Success] instance otherwise.
 *
 * @param api specifies call to the server.
 * @return new instance of the [ApiResult] class.
 */
public suspend fun <API : H2Api<API, T>, T> call(api: H2Api<API, T>): ApiResult<T> {
    return try {
        // Suspends until the api reports either outcome; a failure becomes an ApiException thrown
        // here.
        ApiResult.Success(suspendCoroutine<T> { cont ->
            api
                .success { cont.resume(it) }
                .fail { code, error -> cont.resumeWithException(H2Api.ApiException(code, error)) }
                .start()
        })
    } catch(t: Throwable) {
        // Every throwable, including that failure, is returned as an error instead of propagating.
        ApiResult.Error(t)
    }
}
