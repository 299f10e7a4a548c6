/*
 * Sends the given collection to the premium collections endpoint as a JSON body, wrapped in the
 * model's entity form and serialized with GsonFactory.
 */
package premium.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.models.premium.Collection
import http.ContentType
import app.files3.GsonFactory
import premium.model.CollectionEntity as CollectionEntity2

class CollectionCreateApi(
    private val collection: Collection
) : H2Api<CollectionCreateApi, String>() {

    override fun parseResult(gson: Gson, result: String): String {
        // The response text is not read; every call yields an empty string.
        return ""
    }

    override fun getApiUrl(): String {
        return baseUrl + "/premium/collections"
    }

    override fun getRequestBody(): String {
        val entity = CollectionEntity2(collection)
        return GsonFactory().buildGson().toJson(entity)
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }
}
