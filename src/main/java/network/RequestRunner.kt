package network

import app.common.result.ApiResult
import app.common.result.call
import com.h2.core.network.base.H2Api

/**
 * Runs an H2Api request from a coroutine and hands back its outcome as an [ApiResult].
 */
object RequestRunner {

    suspend fun <API : H2Api<API, T>, T> request(api: H2Api<API, T>): ApiResult<T> = call(api)
}
