/*
 * Shared base for consent status requests: subclasses give the URL, and this class unwraps the
 * data object of the JSON response into a ConsentStatusEntity.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import consententity.ConsentStatusEntity

@StabilityInferred(parameters = 0)
abstract class ConsentStatusApi : H2Api<ConsentStatusApi, ConsentStatusEntity>() {

    override fun getHttpMethod(): Int = 0

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): ConsentStatusEntity? {
        val response = gson.fromJson(result, GetConsentStatusApiEntity::class.java)
        // Yields null when Gson returns no object or the response carries no data field.
        return response?.data
    }

    private data class GetConsentStatusApiEntity(
        @field:SerializedName("data")
        val data: ConsentStatusEntity? = null,
    )
}
