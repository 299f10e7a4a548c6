/*
 * A Gson-serialized sticker tab with its sticker strings; the entity constructor replaces null
 * fields with an empty list or string.
 */
package com.h2.chat.model.data

import com.google.gson.annotations.SerializedName
import chat.entity.StickerEntity

data class StickerSet(@SerializedName("stickerList") val stickerList: List<String>, @SerializedName("tab") val tab: String) {
    constructor(entity: StickerEntity) : this(stickerList = entity.stickerList ?: emptyList(), tab = entity.tab ?: "")
}
