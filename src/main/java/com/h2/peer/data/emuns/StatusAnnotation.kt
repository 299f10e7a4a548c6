/*
 * Classifies a status as normal, hyper, hypo or NONE, stored by Gson as lowercase strings. The
 * companion turns a constant name back into a constant and maps each status to a color resource.
 */
package com.h2.peer.data.emuns

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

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
            // Compares with the constant name, so "HYPO" matches while "hypo" or null gives NONE.
            return values().find { it.name == name } ?: NONE
        }

        @JvmStatic
        @ColorRes
        fun getResByValue(statusAnnotation: StatusAnnotation): Int {
            // The when is exhaustive, so each status has exactly one color and a new constant
            // needs a branch before this compiles.
            return when (statusAnnotation) {
                NORMAL -> R.color.seafoam_blue_75
                HYPER -> R.color.pumpkin_orange_75
                HYPO -> R.color.light_purple_75
                NONE ->  R.color.black_alpha_15
            }
        }
    }

}
