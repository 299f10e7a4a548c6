/*
 * Tags a reading as normal, hyper or hypo and maps each tag to a display color; Gson turns an
 * empty JSON string into NONE.
 */
package com.h2.models.peer.enums

import androidx.annotation.ColorRes
import app.strings.ColorResources
import com.google.gson.annotations.SerializedName

enum class StatusAnnotation {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("hyper")
    HYPER,
    @SerializedName("hypo")
    HYPO,
    @SerializedName("")
    NONE;

    companion object {

        @JvmStatic
        fun enumValueOf(name: String?): StatusAnnotation {
            // Matching uses the uppercase constant name, so null, "hyper" or any unmatched string
            // all fall back to NONE.
            return values().find { it.name == name } ?: NONE
        }

        @ColorRes
        @JvmStatic
        fun getResByValue(statusAnnotation: StatusAnnotation): Int = when (statusAnnotation) {
            // Each status picks a color resource; NONE gets a faint black.
            NORMAL -> ColorResources.seafoam_blue_75
            HYPER -> ColorResources.pumpkin_orange_75
            HYPO -> ColorResources.light_purple_75
            NONE -> ColorResources.black_alpha_15
        }
    }
}
