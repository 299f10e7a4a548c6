package app.common.result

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
    public data class Error(val throwable: Throwable) : ApiResult<Nothing>()
}
