/*
 * Lists image sources together with the strings Gson uses when reading and writing them.
 */
package com.h2.peer.data.emuns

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
            // Matches the constant name, such as CUSTOM_FOOD, not the value. Any other input, null
            // included, gives NA.
            return values().find { it.name == name } ?: NA
        }
    }


}
