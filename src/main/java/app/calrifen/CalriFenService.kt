/*
 * Wraps a fetch request and an update request for a CalriFen plan in plain callbacks. A null plan
 * from either request reaches no callback.
 */
package app.calrifen

import api.request2.CalriFenFetchRequest
import api.request2.CalriFenUpdateRequest
import com.h2.models.calrifen.CalriFen

class CalriFenService {
    fun fetchPlan(
        onSuccess: (CalriFen) -> Unit,
        onFailed: () -> Unit,
    ) {
        CalriFenFetchRequest()
            .success { plan -> plan?.let { notifySuccess(onSuccess, it) } }
            .fail { _, _ -> notifyFailure(onFailed) }
            .start()
    }

    fun savePlan(plan: CalriFen, onSuccess: (CalriFen) -> Unit) {
        // No fail handler is attached here, so a failed update calls nothing back, unlike
        // fetchPlan.
        CalriFenUpdateRequest(plan)
            .success { remotePlan -> remotePlan?.let { notifyRemoteSuccess(onSuccess, it) } }
            .start()
    }

    private fun notifySuccess(onSuccess: (CalriFen) -> Unit, plan: CalriFen) {
        onSuccess(plan)
    }

    private fun notifyFailure(onFailed: () -> Unit) {
        onFailed()
    }

    private fun notifyRemoteSuccess(onSuccess: (CalriFen) -> Unit, remotePlan: CalriFen) {
        onSuccess(remotePlan)
    }
}
