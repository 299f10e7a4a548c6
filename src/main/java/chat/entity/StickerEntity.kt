package chat.entity

import com.google.gson.annotations.SerializedName

/**
 * One sticker set as the server sends it (/v2/stickers): the tab image and the sticker image urls.
 */
data class StickerEntity(
    @SerializedName("sticker_list") val stickerList: List<String>? = null,
    @SerializedName("tab") val tab: String? = null
)
