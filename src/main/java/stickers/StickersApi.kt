/*
 * Fetches the sticker list from the v2 stickers endpoint and returns the "data" array. When that
 * field is missing or null it substitutes an empty list, so callers never receive null.
 */
package stickers

import chat.entity.StickerEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api

class StickersApi : H2Api<StickersApi, List<StickerEntity>>() {

    private data class StickersApiEntity(@SerializedName("data") val data: List<StickerEntity>? = null)

    override fun getApiUrl(): String {
        return "$baseUrl/v2/stickers"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun parseResult(gson: Gson, result: String): List<StickerEntity> {
        val stickersApiEntity = gson.fromJson(result, StickersApiEntity::class.java)
        return stickersApiEntity.data ?: emptyList()
    }
}
