package app.common.result

import com.h2.core.network.base.H2Api

/**
 * Represents the wrapper for the api call results.
 * Instances of this class may to be created only via the impementations of
 * [ApiResult.Error] and [ApiResult.Success] classes.
 *
 * @param T type of data encapsulated within the [ApiResult].
 */
public sealed class ApiResult<out T> {

    /**
     * Represents the successful result of the api call.
     *
     * @property data Contains value of the result.
     */
    public data class Success<T>(val data: T) : ApiResult<T>()

    /**
     * Represents the error of the api call.
     *
     * @property throwable Contains error with some info about this error.
     */
    public data class Error(val throwable: Throwable) : ApiResult<Nothing>() {
        /** The client error code of a failed H2Api call ([H2Api.ApiErrorCode]); UNKNOWN_SERVER_ERROR otherwise. */
        val code: Int
            get() = (throwable as? H2Api.ApiException)?.errorCode ?: H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR

        val message: String
            get() = throwable.message ?: ""
    }
}
