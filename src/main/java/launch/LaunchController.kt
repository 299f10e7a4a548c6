/*
 * Keeps at most one launch request referenced at a time and turns its outcome into the caller's
 * success or failure callbacks.
 */
package launch

import app.launch.entity.LaunchEntity
import app.launch2.LaunchApi
import com.h2.core.network.base.H2Api

class LaunchController {
    private var request: LaunchApi? = null

    /**
     * A successful response with no entity is reported as a failure with the unknown-server-error
     * code.
     */
    private fun handleSuccess(onSuccess: (LaunchEntity) -> Unit, onFailed: (Int, String) -> Unit, entity: LaunchEntity?) {
        if (entity != null) {
            onSuccess(entity)
        } else {
            onFailed(H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR, "Response is successful but LaunchEntity is null.")
        }
    }

    private fun handleFailure(onFailed: (Int, String) -> Unit, code: Int, msg: String) {
        onFailed(code, msg)
    }

    fun load(onSuccess: (LaunchEntity) -> Unit, onFailed: (Int, String) -> Unit) {
        // A request still loading is cancelled before its reference is overwritten by the new one.
        if (request?.isLoading == true) {
            request?.cancel()
        }
        request = LaunchApi()
            .success { handleSuccess(onSuccess, onFailed, it) }
            .fail { code, msg -> handleFailure(onFailed, code, msg) }
        request?.start()
    }

    fun cancel() {
        request?.cancel()
        // Left null so a later load finds nothing loading and skips cancellation.
        request = null
    }
}
