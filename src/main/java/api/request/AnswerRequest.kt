/*
 * Sends a caller-supplied JSON answer string to the interactive form endpoint and returns the raw
 * response text.
 */
package api.request

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

class AnswerRequest(private val answer: String) : H2Api<AnswerRequest, String>() {

    override fun getApiUrl(): String =
        baseUrl + "/v2/interactive_form/answer"

    override fun getContentType(): ContentType =
        ContentType.JSON
    override fun getHttpMethod(): Int =
        1
    /**
     * Parsing through JSONObject rejects malformed input with an exception before anything is
     * sent.
     */
    override fun getRequestBody(): String =
        JSONObject(answer).toString()

    override fun parseResult(gson: Gson, result: String): String = result
}
