/*
 * Starts network requests that fetch a list of times or submit a data string, and turns their
 * callbacks into plain lambdas. Only the list request is kept, so a new fetchTimes call or cancel
 * can stop one still loading.
 */
package nhi3

import nhi.NhiDataRequest
import nhi.NhiListRequest

class NhiRequester {

    private var request: NhiListRequest? = null

    private fun cancelPendingRequest() {
        // Only a request that is still loading gets cancelled
        request?.takeIf { it.isLoading }?.let {
            it.cancel()
            request = null
        }
    }

    fun fetchTimes(onSuccess: (List<String>) -> Unit, onFailed: () -> Unit) {
        cancelPendingRequest()

        request = NhiListRequest()
            .success {
                onSuccess(it)
            }
            .fail { _, _ ->
                onFailed()
            }.start()
    }

    fun cancel() {
        cancelPendingRequest()
    }

    fun fetchNhiData(
        nhiDataString: String,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // The request is not stored, so cancel cannot stop it.
        NhiDataRequest(nhiDataString)
            .success {
                onSuccess()
            }.fail { _, _ ->
                onFailed()
            }.start()
    }
}
