package auth.api

import app.files3.GsonFactory
import com.google.gson.Gson
import com.h2.api.common.data.entity.ValueTermOfServiceEntity
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * Feedback Api
 *
 * @property accessToken user account's access token. It's optional.
 * @property feedbackEntity the feedback customer input
 * @see H2Api
 */
class FeedbackRequest(
    private val accessToken: String?,
    private val feedbackEntity: ValueTermOfServiceEntity
) : H2Api<FeedbackRequest, String>() {
    /**
     * A null token and an empty token both count as absent, so neither one sends the header or
     * skips login.
     */
    private val hasAccessToken: Boolean
        get() = (accessToken ?: "").isNotEmpty()

    override fun getHttpMethod(): Int = 1

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getRequestBody(): String = GsonFactory().buildGson().toJson(feedbackEntity)

    // Login is required only when no access token is given
    override fun isRequiredLogin(): Boolean = !hasAccessToken

    override fun getApiUrl(): String = "$baseUrl/feedback"

    public override fun getHeaders(headerMap: MutableMap<String, String>) {
        super.getHeaders(headerMap)
        if (hasAccessToken) {
            // hasAccessToken already guarantees a non-empty token here; the ?: "" only satisfies
            // the nullable type.
            headerMap["X-Access-Token"] = accessToken ?: ""
        }
    }

    /**
     * The response body is passed through as-is; Gson is not used to parse it.
     */
    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
