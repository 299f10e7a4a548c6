/*
 * Requests the launch endpoint under the base URL and unwraps the "data" object of the JSON
 * response into a LaunchEntity. The H2Api base supplies the base URL and passes the raw body to
 * parseResult. A null parse or a missing "data" field yields null.
 */
package app.launch2

import app.launch.entity.LaunchEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class LaunchApi : H2Api<LaunchApi, LaunchEntity?>() {

    override fun getApiUrl(): String = getBaseUrl() + "/v2/launch"

    override fun getHttpMethod(): Int = 0

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): LaunchEntity? {
        return gson.fromJson(result, LaunchApiEntity::class.java)?.launchEntity
    }

    private data class LaunchApiEntity(
        @SerializedName("data") val launchEntity: LaunchEntity? = null
    )

}
