/*
 * Names where an image came from; each constant's value repeats its serialized name.
 */
package com.h2.models.peer.enums

import com.google.gson.annotations.SerializedName

enum class ImageSource(val value: String) {
    @SerializedName("custom_food")
    CUSTOM_FOOD("custom_food"),
    @SerializedName("diary_attachment")
    DIARY_ATTACHMENT("diary_attachment"),
    @SerializedName("")
    NA("");

    companion object {

        @JvmStatic
        fun enumValueOf(name: String?): ImageSource {
            // Matches the constant name, not value, so "custom_food" yields NA.
            return values().find { it.name == name } ?: NA
        }
    }
}
