package com.h2.web.data.enums

import android.net.Uri

enum class HandleUrlType {
    START_INTENT_FROM_WEB,
    YAHOO_JP,
    NONE;

    companion object {
        /**
         * Helper method to get the [HandleUrlType] for a given URL.
         */
        fun fromValue(url: String?): HandleUrlType {
            return when {
                url == null -> NONE
                // Checked before parsing, so "intent" anywhere in the URL selects
                // START_INTENT_FROM_WEB.
                url.contains("intent") -> START_INTENT_FROM_WEB
                Uri.parse(url) != null -> YAHOO_JP
                else -> NONE
            }
        }
    }
}
