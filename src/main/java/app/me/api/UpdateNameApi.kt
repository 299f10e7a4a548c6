/*
 * Sends a first and last name to the /me endpoint as JSON and returns the raw response string. It
 * authenticates with a caller-supplied access token header and does not require a logged-in
 * session.
 */
package app.me.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.files3.GsonFactory

internal class UpdateNameApi(
    private val token: String,
    private val firstName: String,
    private val lastName: String,
) : MeApi<String>() {

    override fun getHeaders(headerMap: MutableMap<String, String>) {
        super.getHeaders(headerMap)
        // Written after the base headers, so it replaces any X-Access-Token value the parent put
        // in the map.
        headerMap["X-Access-Token"] = token
    }

    /**
     * Login is not required here; the token header above carries the authentication.
     */
    override fun isRequiredLogin(): Boolean = false

    override fun getRequestBody(): String {
        val request = UpdateNameRequest(firstName, lastName)

        return GsonFactory().buildGson().toJson(request)
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    /**
     * Serialized with the snake_case keys first_name and last_name.
     */
    private data class UpdateNameRequest(
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
    )

}
