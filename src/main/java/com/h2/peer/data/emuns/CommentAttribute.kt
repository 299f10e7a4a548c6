/*
 * Maps the string tags of comment content to constants, with NOT_SUPPORT as the catch-all for any
 * tag not listed.
 */
package com.h2.peer.data.emuns

import com.google.gson.annotations.SerializedName

enum class CommentAttribute(val value: String) {
    @SerializedName("raw_message")
    RAW_MESSAGE("raw_message"),

    @SerializedName("sticker")
    STICKER("sticker"),

    @SerializedName("audio")
    AUDIO("audio"),

    @SerializedName("interactive_form")
    INTERACTIVE_FORM("interactive_form"),

    @SerializedName("photo")
    PHOTO("photo"),

    @SerializedName("template")
    TEMPLATE("template"),

    @SerializedName("loading")
    LOADING("loading"),

    @SerializedName("media")
    MEDIA("media"),

    @SerializedName("pdf")
    PDF("pdf"),

    NOT_SUPPORT("not_support");

    companion object {
        /**
         * Holds every constant except NOT_SUPPORT, so membership separates known tags from the
         * fallback.
         */
        val supportedAttributesSet: Set<CommentAttribute> = setOf(
            RAW_MESSAGE,
            STICKER,
            AUDIO,
            INTERACTIVE_FORM,
            PHOTO,
            TEMPLATE,
            LOADING,
            MEDIA,
            PDF
        )

        @JvmStatic
        fun enumValueOf(value: String?) = CommentAttribute.entries.firstOrNull { it.value == value } ?: NOT_SUPPORT
    }
}
