/*
 * Loads the wearable list from the v4 status endpoint, where records arrive grouped into named
 * sections. It flattens them into one list and tags each record with its normalised section type.
 */
package app.healthsync

import model.WearableRecord2
import app.wearable.SyncTypes
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class WearableStatusRequest : H2Api<WearableStatusRequest, List<WearableRecord2>>() {

    override fun getHttpMethod(): Int {
        // GET
        return 0
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v4/wearables/status"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): List<WearableRecord2> {
        val response = gson.fromJson(result, WearableListApiResponse::class.java)
        val sections = response.data?.sections ?: emptyList()
        // Order is kept: sections follow reply order and items follow section order. For example,
        // section A with [x, y] followed by section B with null items gives [x, y], each
        // categorised by normalizeType of A's name.
        return sections.flatMap { section ->
            val type = SyncTypes.normalizeType(section.name)
            val items = section.items ?: emptyList()
            // apply changes the parsed records in place and returns the same objects.
            items.map { item -> item.apply { category = type } }
        }
    }

    private data class WearableListApiResponse(
        @SerializedName("data") val data: WearableDataResponse? = null
    )

    private data class WearableDataResponse(
        @SerializedName("wearables") val sections: List<WearableSectionResponse>? = null
    )

    private data class WearableSectionResponse(
        @SerializedName("section") val name: String? = null,
        @SerializedName("items") val items: List<WearableRecord2>? = null
    )
}
