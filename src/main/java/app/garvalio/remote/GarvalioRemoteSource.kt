/*
 * Implements CodeVerifier by calling OnboardInfoApi with the code and turning a successful
 * response into OnboardInfo through GarvalioOnboardInfo. It also reports the outcome of an
 * identity check by starting a feedback request built from that result.
 */
package app.garvalio.remote

import api.request.FeedbackRequest
import app.common.result.ApiResult
import app.common.result.call
import com.h2.api.common.data.model.Feedback
import io.OnboardInfoApi
import ko.GarvalioOnboardInfo
import verification2.OnboardInfo
import verify.CodeVerifier

internal class GarvalioRemoteSource : CodeVerifier {

    override suspend fun verifyCode(code: String): ApiResult<OnboardInfo> {
        // A successful response is mapped through GarvalioOnboardInfo; errors pass through unchanged.
        return when (val result = call(OnboardInfoApi(code))) {
            is ApiResult.Success -> ApiResult.Success(GarvalioOnboardInfo.map(result.data))
            is ApiResult.Error -> result
        }
    }

    /**
     * The request is started here and its result is not read, so the caller learns nothing about
     * whether it succeeded.
     */
    override fun onIdentityChecked(isIdentityMatched: Boolean) {
        FeedbackRequest(Feedback().createGarvalioVerification(isIdentityMatched)).start()
    }
}
