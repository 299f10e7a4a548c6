/*
 * Keeps the latest step fetch and cancels it if it is still loading before starting another. It
 * also turns the callback-based step upload into a suspend call that returns a Boolean.
 */
package remote

import app.dashboard.api.StepsRequest
import com.h2.dashboard.model.steps.StepsEntity
import steps.StepRecord
import wearable.api.StepDataUploadApi
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StepsRemoteDataSource {

  /**
   * This is null until the first fetchSteps call, so calling cancelRequest before then does
   * nothing.
   */
  private var request: StepsRequest? = null

  fun fetchSteps(startDate: Date, endDate: Date, onSuccess: (List<StepsEntity>) -> Unit, onFail: (code: Int, msg: String) -> Unit) {
    if (request?.isLoading == true) {
      request?.cancel()
    }
    request = StepsRequest(startDate, endDate)
      .success(onSuccess)
      .fail(onFail)
      .start()
  }

  fun cancelRequest() {
    request?.cancel()
  }

  suspend fun uploadSteps(stepsEntityList: List<StepRecord>, source: String): Boolean {
    // Success resumes with true and failure with false, and the failure code and message are
    // discarded.
    return suspendCoroutine { continuation ->
      StepDataUploadApi(stepsEntityList, source)
        .success {
          continuation.resume(true)
        }.fail { _, _ ->
          continuation.resume(false)
        }.start()
    }
  }
}
